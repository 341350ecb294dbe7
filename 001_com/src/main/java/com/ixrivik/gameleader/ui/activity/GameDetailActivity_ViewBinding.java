/*
 * Binds GameDetailActivity's annotated view fields to views found by id, and clears them again.
 * The one-argument constructor searches the window's decor view. Each lookup is required, so a
 * missing id or a view of the wrong type fails at bind time with an error naming the field. unbind
 * sets the target and every bound field to null, and a second unbind throws.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.ExpandableTextView;
import com.ixrivik.gameleader.ui.custom.LoadLayout;

public class GameDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private GameDetailActivity target;

  @UiThread
  public GameDetailActivity_ViewBinding(GameDetailActivity target) {
    // Uses the window's decor view as the source, so any id within the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDetailActivity_ViewBinding(GameDetailActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message when the lookup fails.
    target.mCustomToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mCustomToolBar'", CustomToolBar.class);
    target.mScreenshotRv = Utils.findRequiredViewAsType(source, R.id.screenshot_rv, "field 'mScreenshotRv'", RecyclerView.class);
    target.beginPlayRl = Utils.findRequiredViewAsType(source, R.id.begin_play, "field 'beginPlayRl'", RelativeLayout.class);
    target.mCommentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'mCommentRv'", RecyclerView.class);
    target.noCommentIv = Utils.findRequiredViewAsType(source, R.id.no_comment_iv, "field 'noCommentIv'", ImageView.class);
    target.intrContentTv = Utils.findRequiredViewAsType(source, R.id.introduction_content, "field 'intrContentTv'", ExpandableTextView.class);
    target.allCommentTv = Utils.findRequiredViewAsType(source, R.id.all_comment, "field 'allCommentTv'", TextView.class);
    target.wantCommentCv = Utils.findRequiredViewAsType(source, R.id.want_comment, "field 'wantCommentCv'", CardView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.briefTv = Utils.findRequiredViewAsType(source, R.id.brief_tv, "field 'briefTv'", TextView.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.layout_load, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released and makes the activity's own null checks, such
    // as the one in setNoCommentVisible, detect cleared bindings.
    target.mCustomToolBar = null;
    target.mScreenshotRv = null;
    target.beginPlayRl = null;
    target.mCommentRv = null;
    target.noCommentIv = null;
    target.intrContentTv = null;
    target.allCommentTv = null;
    target.wantCommentCv = null;
    target.iconIv = null;
    target.nameTv = null;
    target.briefTv = null;
    target.labelTv = null;
    target.loadLayout = null;
  }
}
