/*
 * Wires a GameListAdapter game card holder. The constructor finds the title, description, picture
 * and start button by id in the row and assigns them to the holder, and fails if any is missing or
 * has the wrong type. unbind nulls those fields and forgets the holder.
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

public class GameListAdapter$GameItemViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.GameItemViewHolder target;

  @UiThread
  public GameListAdapter$GameItemViewHolder_ViewBinding(GameListAdapter.GameItemViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des, "field 'desTv'", TextView.class);
    target.picIv = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picIv'", ImageView.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.start, "field 'startBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListAdapter.GameItemViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already cleared the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.desTv = null;
    target.picIv = null;
    target.startBtn = null;
  }
}
