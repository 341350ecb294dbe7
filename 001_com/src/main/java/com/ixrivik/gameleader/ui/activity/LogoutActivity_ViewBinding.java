/*
 * Assigns LogoutActivity's two package-private buttons from its layout and clears them on unbind.
 * The one-argument constructor searches the activity's decor view, and each lookup is cast to
 * Button, with the quoted field name reported if the view is missing.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;

public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  @UiThread
  public LogoutActivity_ViewBinding(LogoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoutActivity_ViewBinding(LogoutActivity target, View source) {
    this.target = target;

    target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutActivity target = this.target;
    // Throws on a second call, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_logout = null;
    target.btn_cancel = null;
  }
}
