/*
 * Binds MyCommentFragment's list, swipe container and load-state view by id from an inflated root
 * view. unbind clears them and may run only once per binding.
 */
package com.ixrivik.gameleader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.LoadLayout;

/**
 * MyCommentFragment的注解实现
 *
 */
public class MyCommentFragment_ViewBinding implements Unbinder {
    private MyCommentFragment target;

    /**
     * infoRv is bound to the id swipe_target. A missing view or wrong type fails here, naming the
     * field in the message.
     */
    @UiThread
    public MyCommentFragment_ViewBinding(MyCommentFragment target, View source) {
        this.target = target;
        target.infoRv = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'infoRv'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.layout_load, "field 'loadLayout'", LoadLayout.class);
    }

    /**
     * Nulling target first makes any repeated unbind throw.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoRv = null;
        target.swipeToLoadLayout = null;
        target.loadLayout = null;
    }
}
