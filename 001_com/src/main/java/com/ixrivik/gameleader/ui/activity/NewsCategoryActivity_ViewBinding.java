/*
 * Connects NewsCategoryActivity's four view fields to the views of an inflated layout and clears
 * them again on unbind, which may run only once.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.LoadLayout;

public class NewsCategoryActivity_ViewBinding implements Unbinder {
    private NewsCategoryActivity target;

    @UiThread
    public NewsCategoryActivity_ViewBinding(NewsCategoryActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set and
        // contain every id used below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsCategoryActivity_ViewBinding(NewsCategoryActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, naming the field in the
        // message.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", CustomToolBar.class);
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsCategoryActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity's view fields are null from here on; code that runs later must not assume
        // they are bound.
        target.toolBar = null;
        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
        target.loadLayout = null;
    }
}
