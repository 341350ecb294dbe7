/*
 * Binds the eight view fields of a comment row holder to views found by id in the row layout, and
 * clears them again on unbind. The constructor stores the holder, and unbind clears that stored
 * reference. So unbind may run only once; a second call throws because the stored holder is
 * already null.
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

public class H5GameCommentListAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private H5GameCommentListAdapter.CommentViewHolder holder;

  @UiThread
  public H5GameCommentListAdapter$CommentViewHolder_ViewBinding(H5GameCommentListAdapter.CommentViewHolder holder,
      View source) {
    this.holder = holder;

    // Each required lookup fails here at binding time, naming the field, if the id is missing or
    // the view has another type, instead of leaving the field null.
    holder.commentTv = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'commentTv'", ExpandableTextView.class);
    holder.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    holder.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    holder.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    holder.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    holder.praiseTv = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praiseTv'", TextView.class);
    holder.praiseIv = Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'praiseIv'", ImageView.class);
    holder.praiseLl = Utils.findRequiredViewAsType(source, R.id.praise_ll, "field 'praiseLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5GameCommentListAdapter.CommentViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Nulling the fields drops the holder's references to the row's views.
    holder.commentTv = null;
    holder.line = null;
    holder.iconIv = null;
    holder.nameTv = null;
    holder.dateTv = null;
    holder.praiseTv = null;
    holder.praiseIv = null;
    holder.praiseLl = null;
  }
}
