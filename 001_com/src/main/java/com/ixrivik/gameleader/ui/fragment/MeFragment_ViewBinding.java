/*
 * Looks up fifteen views of a MeFragment layout by id and assigns them to the fragment's fields,
 * then clears those fields again in unbind. The constructor must run against an inflated root view
 * before the fragment uses any of these fields. Each binding can be unbound only once, since a
 * second unbind throws.
 */
package com.ixrivik.gameleader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.custom.CircleImageView;

/**
 * MeFragment的注解实现
 *
 */
public class MeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private MeFragment target;

    /**
     * Each lookup searches source for the id and casts the view to the stated class. The quoted
     * field name only appears in the error raised when the view is missing or has another type, so
     * a layout lacking any of these ids fails here rather than later on a null field.
     */
    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;
        target.lv_collcetion = Utils.findRequiredViewAsType(source, R.id.lv_collcetion, "field 'lv_collcetion'", LinearLayout.class);
        target.lv_recommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lv_recommend'", LinearLayout.class);
        target.lv_feed_back = Utils.findRequiredViewAsType(source, R.id.lv_feed_back, "field 'lv_feed_back'", LinearLayout.class);
        target.lv_quit = Utils.findRequiredViewAsType(source, R.id.lv_quit, "field 'lv_quit'", LinearLayout.class);
        target.card_quit = Utils.findRequiredViewAsType(source, R.id.card_quit, "field 'card_quit'", CardView.class);
        target.iv_user_image = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'iv_user_image'", CircleImageView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
        target.lv_editinfo = Utils.findRequiredViewAsType(source, R.id.lv_editinfo, "field 'lv_editinfo'", LinearLayout.class);
        target.lv_register_new = Utils.findRequiredViewAsType(source, R.id.lv_register_new, "field 'lv_register_new'", LinearLayout.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.iv_debug = Utils.findRequiredViewAsType(source, R.id.iv_debug, "field 'iv_debug'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_collcetion = null;
        target.lv_recommend = null;
        target.lv_feed_back = null;
        target.lv_quit = null;
        target.card_quit = null;
        target.iv_user_image = null;
        target.logo = null;
        target.tv_user_name = null;
        target.tv_edit = null;
        target.tv_register = null;
        target.lv_editinfo = null;
        target.lv_register_new = null;
        target.btn_login = null;
        target.ll = null;
        target.iv_debug = null;


    }
}
