/*
 * Binds the feedback form's ten views to FeedBackActivity's fields by id and sets them back to
 * null on unbind: the toolbar, three rows, three checkboxes and three text fields. The
 * one-argument constructor looks them up under the activity window's decor view, so the layout
 * must already be set. A missing id or a wrong view type makes findRequiredViewAsType throw.
 * unbind clears the target reference first, so a second call throws IllegalStateException instead
 * of touching the activity again.
 */
package com.ixrivik.gameleader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view is used as the root, so this runs only after the activity's content view is
    // in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    // The target is kept so that unbind can null the same ten fields later.
    this.target = target;

    // The order of lookups does not matter, since each view is found by its own id.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", CustomToolBar.class);
    target.lv_03 = Utils.findRequiredViewAsType(source, R.id.lv_03, "field 'lv_03'", LinearLayout.class);
    target.cb_03 = Utils.findRequiredViewAsType(source, R.id.cb_03, "field 'cb_03'", CheckBox.class);
    target.lv_02 = Utils.findRequiredViewAsType(source, R.id.lv_02, "field 'lv_02'", LinearLayout.class);
    target.cb_02 = Utils.findRequiredViewAsType(source, R.id.cb_02, "field 'cb_02'", CheckBox.class);
    target.lv_01 = Utils.findRequiredViewAsType(source, R.id.lv_01, "field 'lv_01'", LinearLayout.class);
    target.cb_01 = Utils.findRequiredViewAsType(source, R.id.cb_01, "field 'cb_01'", CheckBox.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    target.edit_username = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'edit_username'", EditText.class);
    target.edit_contact = Utils.findRequiredViewAsType(source, R.id.edit_contact, "field 'edit_contact'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A null target means the bindings were already cleared; throwing makes a repeated unbind fail
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.lv_03 = null;
    target.cb_03 = null;
    target.lv_02 = null;
    target.cb_02 = null;
    target.lv_01 = null;
    target.cb_01 = null;
    target.edit_content = null;
    target.edit_username = null;
    target.edit_contact = null;
  }
}
