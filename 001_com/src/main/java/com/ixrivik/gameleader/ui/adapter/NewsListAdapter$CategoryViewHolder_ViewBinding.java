/*
 * Fills the left, middle and right image fields of a category header holder with the views found
 * by id in the given root, and clears them on unbind. A missing view makes the lookup fail with
 * the field name in the message, and a second unbind throws because the target is already null.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;

public class NewsListAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private NewsListAdapter.CategoryViewHolder target;

  @UiThread
  public NewsListAdapter$CategoryViewHolder_ViewBinding(NewsListAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    target.leftIv = Utils.findRequiredViewAsType(source, R.id.category_left, "field 'leftIv'", ImageView.class);
    target.middleIv = Utils.findRequiredViewAsType(source, R.id.category_middle, "field 'middleIv'", ImageView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.category_right, "field 'rightIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListAdapter.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIv = null;
    target.middleIv = null;
    target.rightIv = null;
  }
}
