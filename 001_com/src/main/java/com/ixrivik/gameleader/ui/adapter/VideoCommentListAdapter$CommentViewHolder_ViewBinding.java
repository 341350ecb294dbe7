/*
 * Fills the view fields of a comment row's holder by looking each one up by id in the row's view,
 * and clears them again on unbind. The constructor sets all eight fields in one pass. unbind nulls
 * the same eight and can run only once per binding, because a second call finds the target already
 * cleared and throws.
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

public class VideoCommentListAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private VideoCommentListAdapter.CommentViewHolder target;

  @UiThread
  public VideoCommentListAdapter$CommentViewHolder_ViewBinding(
      VideoCommentListAdapter.CommentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the field in its message, if the id is missing from the
    // row or its view is not of the expected type.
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
    // The holder is copied to a local before the reference is dropped, so its fields can still be
    // nulled below.
    VideoCommentListAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
