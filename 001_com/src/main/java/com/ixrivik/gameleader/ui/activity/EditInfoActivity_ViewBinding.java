/*
 * Finds each view of EditInfoActivity's bound fields by its id in a root view and assigns it to
 * the activity, and unbind sets those fields back to null. The one-argument constructor uses the
 * activity's window decor view as that root, so the layout must already be set.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CircleImageView;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the named type, and
    // the quoted field name goes into that error.
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field \'tv_user_name\'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field \'tv_phone\'", TextView.class);
    target.iv_user_image = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field \'iv_user_image\'", CircleImageView.class);
    target.lv_image = Utils.findRequiredViewAsType(source, R.id.lv_image, "field \'lv_image\'", LinearLayout.class);
    target.lv_name = Utils.findRequiredViewAsType(source, R.id.lv_name, "field \'lv_name\'", LinearLayout.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field \'tool_bar\'", CustomToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_name = null;
    target.tv_phone = null;
    target.iv_user_image = null;
    target.lv_image = null;
    target.lv_name = null;
    target.tool_bar = null;
  }
}
