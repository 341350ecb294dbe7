/*
 * Fills LoginActivity's package-private view fields from its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Each id is looked up and cast to its field's type, and the quoted field
 * name appears in the error when a view is missing. unbind drops the activity reference first and
 * then nulls every bound field.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Delegates with the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_vercode = Utils.findRequiredViewAsType(source, R.id.edit_vercode, "field 'edit_vercode'", EditText.class);
    target.tv_register_new = Utils.findRequiredViewAsType(source, R.id.tv_register_new, "field 'tv_register_new'", TextView.class);
    target.btn_get_verification_code = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btn_get_verification_code'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", CustomToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.edit_vercode = null;
    target.tv_register_new = null;
    target.btn_get_verification_code = null;
    target.btn_login = null;
    target.tool_bar = null;
  }
}
