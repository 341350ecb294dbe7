/*
 * Binds the image, title, label and date views of a news item holder by id from the given root,
 * casting each to its widget type, and sets them to null on unbind. The required lookup fails when
 * a view is absent and quotes the field name; a second unbind throws because the first one cleared
 * the stored target.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;

public class NewsListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NewsListAdapter.ItemViewHolder target;

  @UiThread
  public NewsListAdapter$ItemViewHolder_ViewBinding(NewsListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imgIv = Utils.findRequiredViewAsType(source, R.id.img, "field 'imgIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIv = null;
    target.titleTv = null;
    target.labelTv = null;
    target.dateTv = null;
  }
}
