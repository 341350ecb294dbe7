/*
 * Fills SplashActivity's skip button and image fields from its layout and nulls them on unbind.
 * The one-argument constructor searches the window's decor view.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks the id or holds a view of another type.
    target.mJumpBtn = Utils.findRequiredViewAsType(source, R.id.jump_btn, "field 'mJumpBtn'", Button.class);
    target.mADIv = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'mADIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Throws on a second unbind, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJumpBtn = null;
    target.mADIv = null;
  }
}
