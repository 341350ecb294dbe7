/*
 * Binds the two views of a VideoFragment. The constructor looks each one up by id in the inflated
 * layout and writes it into the fragment's package-private field, and unbind clears those fields
 * again.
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

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    @UiThread
    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        target.videoRv = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'videoRv'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFragment target = this.target;
        // A second unbind throws because the first one already dropped the target reference; after
        // unbinding, the fragment's view fields are null.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoRv = null;
        target.swipeToLoadLayout = null;
    }
}
