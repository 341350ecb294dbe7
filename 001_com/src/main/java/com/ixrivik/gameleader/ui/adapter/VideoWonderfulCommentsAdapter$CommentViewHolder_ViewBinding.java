/*
 * Connects a comment row holder's view fields to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each view by id inside the given source view and
 * assigns it to the matching holder field. unbind clears those same fields and the stored holder,
 * and it may run only once for each binding.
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

public class VideoWonderfulCommentsAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private VideoWonderfulCommentsAdapter.CommentViewHolder target;

  @UiThread
  public VideoWonderfulCommentsAdapter$CommentViewHolder_ViewBinding(VideoWonderfulCommentsAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view found there has a different type.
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
    VideoWonderfulCommentsAdapter.CommentViewHolder target = this.target;
    // The stored holder is cleared before its fields, so a second unbind call finds it null and
    // throws.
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
