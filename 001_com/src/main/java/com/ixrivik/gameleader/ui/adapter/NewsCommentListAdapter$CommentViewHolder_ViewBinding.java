/*
 * Connects a comment row holder to its layout: the constructor looks up each child view by id in
 * the given root and stores it, cast to the expected widget type, in the matching holder field,
 * and unbind later sets those fields to null. ButterKnife's required lookups fail when a view is
 * absent, and the quoted field name goes into the error message.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.ExpandableTextView;

public class NewsCommentListAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which marks the bindings as cleared.
   */
  private NewsCommentListAdapter.CommentViewHolder target;

  @UiThread
  public NewsCommentListAdapter$CommentViewHolder_ViewBinding(
      NewsCommentListAdapter.CommentViewHolder target, View source) {
    this.target = target;

    target.commentTv = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'commentTv'", ExpandableTextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.praiseTv = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praiseTv'", TextView.class);
    target.praiseIv = Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'praiseIv'", ImageView.class);
    target.praiseLl = Utils.findRequiredViewAsType(source, R.id.praise_ll, "field 'praiseLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCommentListAdapter.CommentViewHolder target = this.target;
    // A second unbind finds the target already gone and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the holder from keeping its views alive.
    target.commentTv = null;
    target.line = null;
    target.iconIv = null;
    target.nameTv = null;
    target.dateTv = null;
    target.praiseTv = null;
    target.praiseIv = null;
    target.praiseLl = null;
  }
}
