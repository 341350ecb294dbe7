/*
 * Wires the GameListAdapter row that embeds a horizontal list. The constructor looks up the inner
 * RecyclerView, the "more" text and the type label by id and stores them in the holder, and unbind
 * releases them.
 */
package com.ixrivik.gameleader.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;

public class GameListAdapter$GameRecentViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.GameRecentViewHolder target;

  @UiThread
  public GameListAdapter$GameRecentViewHolder_ViewBinding(GameListAdapter.GameRecentViewHolder target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListAdapter.GameRecentViewHolder target = this.target;
    // A repeated unbind throws, since the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.moreTv = null;
    target.typeTv = null;
  }
}
