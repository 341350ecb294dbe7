/*
 * Connects GameFragment's three view fields to views found by id in the inflated layout, and
 * clears them again later. The constructor fills the fields and fails if a view is missing or has
 * the wrong type; unbind nulls them, and a second unbind throws.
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

public class GameFragment_ViewBinding implements Unbinder {
  private GameFragment fragment;

  @UiThread
  public GameFragment_ViewBinding(GameFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup passes the field's name, so a missing or mistyped view fails with a message
    // pointing at that field.
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    fragment.loadLayout = Utils.findRequiredViewAsType(source, R.id.layout_load, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference first makes any later unbind hit the exception above.
    this.fragment = null;

    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;
    target.loadLayout = null;
  }
}
