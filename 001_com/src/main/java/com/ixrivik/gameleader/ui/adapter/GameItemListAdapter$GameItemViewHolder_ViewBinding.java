/*
 * Wires the views of a GameItemListAdapter row holder. The constructor looks up each view id in
 * the row and stores it in the matching holder field, and fails if any id is missing or has the
 * wrong type. unbind later clears those fields, so the holder no longer refers to the views.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;

public class GameItemListAdapter$GameItemViewHolder_ViewBinding implements Unbinder {
  private GameItemListAdapter.GameItemViewHolder target;

  @UiThread
  public GameItemListAdapter$GameItemViewHolder_ViewBinding(GameItemListAdapter.GameItemViewHolder target,
      View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.beginPlayBtn = Utils.findRequiredViewAsType(source, R.id.begin_play_btn, "field 'beginPlayBtn'", Button.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.introTv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'introTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameItemListAdapter.GameItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the first call clears the
    // reference before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.beginPlayBtn = null;
    target.nameTv = null;
    target.introTv = null;
  }
}
