/*
 * Finds each view of EditUserNameActivity's bound fields by its id in a root view and assigns it
 * to the activity, and unbind sets those fields back to null. The one-argument constructor uses
 * the window decor view as that root, so it works only after the layout is set.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;

public class EditUserNameActivity_ViewBinding implements Unbinder {
  private EditUserNameActivity target;

  @UiThread
  public EditUserNameActivity_ViewBinding(EditUserNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserNameActivity_ViewBinding(EditUserNameActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.edit_username = Utils.findRequiredViewAsType(source, R.id.edit_username, "field \'edit_username\'", EditText.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field \'iv_delete\'", ImageView.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field \'tool_bar\'", CustomToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserNameActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_username = null;
    target.iv_delete = null;
    target.tool_bar = null;
  }
}
