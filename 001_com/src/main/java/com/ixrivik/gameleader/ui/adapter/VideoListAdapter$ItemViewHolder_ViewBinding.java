/*
 * Fills the five view fields of a video card's holder by looking each one up by id in the card's
 * view, and clears them on unbind. unbind may run only once per binding; a second call throws
 * because the target is already cleared.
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

public class VideoListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ItemViewHolder target;

  @UiThread
  public VideoListAdapter$ItemViewHolder_ViewBinding(VideoListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, throws here with the field named in the message.
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.watchCount = Utils.findRequiredViewAsType(source, R.id.watch_count, "field 'watchCount'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.watchCount = null;
    target.duration = null;
    target.time = null;
    target.title = null;
  }
}
