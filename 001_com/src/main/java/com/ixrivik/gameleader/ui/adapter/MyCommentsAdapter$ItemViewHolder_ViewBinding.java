/*
 * Fills the seven view fields of a MyCommentsAdapter.ItemViewHolder from a comment row view and
 * clears them again. The constructor resolves each field by resource id and checks its type,
 * including the custom ExpandableTextView and CircleImageView. unbind drops the holder reference
 * before nulling the fields, so a second call throws.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CircleImageView;
import com.ixrivik.gameleader.ui.custom.ExpandableTextView;

public class MyCommentsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private MyCommentsAdapter.ItemViewHolder target;

    @UiThread
    public MyCommentsAdapter$ItemViewHolder_ViewBinding(MyCommentsAdapter.ItemViewHolder target,
        View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another class, and the quoted
        // string names the field in that error. The comment row layout must therefore contain all
        // seven ids.
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
        target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", ExpandableTextView.class);
        target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.praise_tv = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praise_tv'", TextView.class);
        // The view at icon_iv must be a CircleImageView or a subclass of it, not just any
        // ImageView.
        target.icon_iv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'icon_iv'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCommentsAdapter.ItemViewHolder target = this.target;
        // A null target means unbind has already run on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name_tv = null;
        target.date_tv = null;
        target.expand_text_view = null;
        target.msg = null;
        target.ll = null;
        target.praise_tv = null;
        target.icon_iv = null;
    }
}
