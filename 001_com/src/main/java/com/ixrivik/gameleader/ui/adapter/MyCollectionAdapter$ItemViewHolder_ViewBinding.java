/*
 * Wires the four view fields of a MyCollectionAdapter.ItemViewHolder to children of a row view,
 * then clears them again on unbind. The constructor finds each field by resource id in the source
 * view and casts it to its declared type. unbind drops the holder reference and nulls every field,
 * and it may run only once per binding.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;

public class MyCollectionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private MyCollectionAdapter.ItemViewHolder target;

    @UiThread
    public MyCollectionAdapter$ItemViewHolder_ViewBinding(MyCollectionAdapter.ItemViewHolder target,
        View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted string names the field in that error.
        target.imgIv = Utils.findRequiredViewAsType(source, R.id.img, "field 'imgIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.labelTv = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectionAdapter.ItemViewHolder target = this.target;
        // A second unbind finds target already null and throws here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIv = null;
        target.titleTv = null;
        target.labelTv = null;
        target.dateTv = null;
    }
}
