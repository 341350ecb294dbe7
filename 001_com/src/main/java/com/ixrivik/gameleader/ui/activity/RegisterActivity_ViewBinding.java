/*
 * Connects the seven @BindView fields of RegisterActivity to views in its layout and releases them
 * on unbind. The one-argument constructor uses the window's decor view as the search root and
 * delegates to the two-argument one. Each findRequiredViewAsType lookup fails with an error naming
 * the field if the id is missing or the view has another type. Layout changes must therefore keep
 * these ids and types in step.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_vercode = Utils.findRequiredViewAsType(source, R.id.edit_vercode, "field 'edit_vercode'", EditText.class);
    target.tv_register_new = Utils.findRequiredViewAsType(source, R.id.tv_register_new, "field 'tv_register_new'", TextView.class);
    // Bound as a TextView to match the field type, even though the activity uses this view as its
    // code button.
    target.btn_get_verification_code = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btn_get_verification_code'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.cb_gree = Utils.findRequiredViewAsType(source, R.id.cb_gree, "field 'cb_gree'", CheckBox.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", CustomToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a second unbind. target is cleared before the fields, so the binding holds no
    // reference afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.edit_vercode = null;
    target.tv_register_new = null;
    target.btn_get_verification_code = null;
    target.btn_login = null;
    target.cb_gree = null;
    target.tool_bar = null;
  }
}
