/*
 * Butter Knife binding that assigns tv_close on a UserDealActivity and clears it again on unbind.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;

public class UserDealActivity_ViewBinding implements Unbinder {
  private UserDealActivity target;

  @UiThread
  public UserDealActivity_ViewBinding(UserDealActivity target) {
    // Uses the window's decor view as the root for the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDealActivity_ViewBinding(UserDealActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView.
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDealActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_close = null;
  }
}
