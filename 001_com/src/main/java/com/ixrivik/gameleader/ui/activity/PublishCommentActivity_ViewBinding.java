/*
 * Assigns PublishCommentActivity's toolbar and comment box from the layout by id when constructed,
 * and nulls both fields on unbind. It attaches no listeners. A second unbind throws because the
 * stored target has already been cleared.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;

public class PublishCommentActivity_ViewBinding implements Unbinder {
    private PublishCommentActivity target;

    @UiThread
    public PublishCommentActivity_ViewBinding(PublishCommentActivity target) {
        // The one-argument form uses the activity's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishCommentActivity_ViewBinding(PublishCommentActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if its id is missing or the view has a
        // different type.
        target.mCustomToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCustomToolBar'", CustomToolBar.class);
        target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishCommentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCustomToolBar = null;
        target.commentEt = null;
    }
}
