/*
 * Fills the activity's two @BindView fields from its layout and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType fails if an id
 * is missing or its view has the wrong type.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;

public class RecentlyPlayActivity_ViewBinding implements Unbinder {
  private RecentlyPlayActivity target;

  @UiThread
  public RecentlyPlayActivity_ViewBinding(RecentlyPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentlyPlayActivity_ViewBinding(RecentlyPlayActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mCustomToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCustomToolBar'", CustomToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentlyPlayActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCustomToolBar = null;
  }
}
