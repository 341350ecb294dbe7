/*
 * Looks up nine views by id: the toolbar, list, swipe layout, empty icon, play and comment
 * buttons, root, card and load layout. It assigns them to H5GameAllCommentActivity's fields, and
 * unbind sets the same fields back to null. The one-argument constructor searches the activity's
 * decor view, and a required view missing from the layout makes construction fail. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.LoadLayout;

public class H5GameAllCommentActivity_ViewBinding implements Unbinder {
  private H5GameAllCommentActivity target;

  @UiThread
  public H5GameAllCommentActivity_ViewBinding(H5GameAllCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5GameAllCommentActivity_ViewBinding(H5GameAllCommentActivity target, View source) {
    this.target = target;

    target.mCustomToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCustomToolBar'", CustomToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.noCommentIv = Utils.findRequiredViewAsType(source, R.id.no_comment_iv, "field 'noCommentIv'", ImageView.class);
    target.beginPlayRl = Utils.findRequiredViewAsType(source, R.id.begin_play, "field 'beginPlayRl'", RelativeLayout.class);
    target.goComment = Utils.findRequiredViewAsType(source, R.id.go_comment, "field 'goComment'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.comment_cv, "field 'cardView'", CardView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.layout_load, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5GameAllCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.mCustomToolBar = null;
    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;
    // After this, showEmptyState's null check on noCommentIv makes it skip every view change.
    target.noCommentIv = null;
    target.beginPlayRl = null;
    target.goComment = null;
    target.rootView = null;
    target.cardView = null;
    target.loadLayout = null;
  }
}
