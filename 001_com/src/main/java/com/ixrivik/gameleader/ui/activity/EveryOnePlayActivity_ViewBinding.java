/*
 * Binds the four views that EveryOnePlayActivity uses to its fields by id, and sets them back to
 * null on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType throws when an id is missing or a view has the wrong type. unbind clears
 * the target reference first, so a second call throws instead of touching the activity again.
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

public class EveryOnePlayActivity_ViewBinding implements Unbinder {
  private EveryOnePlayActivity target;

  @UiThread
  public EveryOnePlayActivity_ViewBinding(EveryOnePlayActivity target) {
    // Views are looked up under the decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EveryOnePlayActivity_ViewBinding(EveryOnePlayActivity target, View source) {
    // The target is kept so that unbind can null the same four fields later.
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mCustomToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCustomToolBar'", CustomToolBar.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.layout_load, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EveryOnePlayActivity target = this.target;
    // A cleared target means unbind already ran; throwing here stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;
    target.mCustomToolBar = null;
    target.loadLayout = null;
  }
}
