/*
 * Looks up the WebView, the floating button layout and the load layout by id and assigns them to
 * GamePlayActivity's fields; unbind sets those fields back to null. The one-argument constructor
 * searches the activity's decor view. A required view missing from the layout makes construction
 * fail, and a second unbind throws IllegalStateException.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.LoadLayout;
import com.ixrivik.gameleader.ui.custom.MoveableFABLayout;

public class GamePlayActivity_ViewBinding implements Unbinder {
  private GamePlayActivity target;

  @UiThread
  public GamePlayActivity_ViewBinding(GamePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamePlayActivity_ViewBinding(GamePlayActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
    target.mMoveableFABLayout = Utils.findRequiredViewAsType(source, R.id.moveable_fab, "field 'mMoveableFABLayout'", MoveableFABLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamePlayActivity target = this.target;
    // Clearing target before the fields makes unbind one-shot, so a repeat call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mMoveableFABLayout = null;
    target.loadLayout = null;
  }
}
