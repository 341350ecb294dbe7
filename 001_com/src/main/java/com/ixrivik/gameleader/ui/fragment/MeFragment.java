/*
 * Shows the "me" screen: the account header with name and portrait, entries that open collection,
 * comments, feedback, edit-info, logout, login and registration screens, and a hidden tap target
 * that toggles debug logging. refreshLoginState switches the visible controls between the
 * logged-in and logged-out layouts. It runs when the view is set up and again on each login or
 * logout event received through EventBus between onCreate and onDestroy. Collection and comment
 * entries send logged-out users to the login screen instead.
 */
package com.ixrivik.gameleader.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.L;
import cn.valronor.android.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.bean.eventbus.LoginSuccessMsg;
import com.ixrivik.gameleader.bean.eventbus.LogoutMsg;
import com.ixrivik.gameleader.ui.activity.EditInfoActivity;
import com.ixrivik.gameleader.ui.activity.FeedBackActivity;
import com.ixrivik.gameleader.ui.activity.LoginActivity;
import com.ixrivik.gameleader.ui.activity.LogoutActivity;
import com.ixrivik.gameleader.ui.activity.MyCollectionActivity;
import com.ixrivik.gameleader.ui.activity.MyCommentActivity;
import com.ixrivik.gameleader.ui.activity.RegisterActivity;
import com.ixrivik.gameleader.ui.base.BaseFragment;
import com.ixrivik.gameleader.ui.custom.CircleImageView;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.ShareProferencesUtil;
import com.ixrivik.gameleader.util.UmengAnalyticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {

    @BindView(R.id.lv_collcetion) LinearLayout lv_collcetion;// 我的收藏
    @BindView(R.id.lv_recommend) LinearLayout lv_recommend;// 我的点评
    @BindView(R.id.lv_feed_back) LinearLayout lv_feed_back;// 我的反馈
    /**
     * Header container; on Lollipop and later initUI grows it by the status bar height.
     */
    @BindView(R.id.ll) LinearLayout ll;
    @BindView(R.id.logo) ImageView logo;

    @BindView(R.id.btn_login) Button btn_login;// 登录按钮
    @BindView(R.id.tv_register) TextView tv_register;// 注册按钮

    @BindView(R.id.card_quit) CardView card_quit;// 退出卡片
    @BindView(R.id.lv_quit) LinearLayout lv_quit;// 退出登录
    @BindView(R.id.lv_editinfo) LinearLayout lv_editinfo;// 编辑信息
    @BindView(R.id.iv_debug) ImageView iv_debug;
    @BindView(R.id.tv_edit) TextView tv_edit;

    @BindView(R.id.iv_user_image) CircleImageView iv_user_image;
    @BindView(R.id.tv_user_name) TextView tv_user_name;

    @BindView(R.id.lv_register_new) LinearLayout lv_register_new;

    /**
     * 快速点击最大间隔时间
     */
    private static final long CLICK_INTERVAL_MS = 500;
    /**
     * Counts consecutive taps on iv_debug that each came within CLICK_INTERVAL_MS of the previous
     * one; lastClickTime starts at 0, so the very first tap always resets it.
     */
    private int clickCount = 0;
    private long lastClickTime;

    private void onDebugClick() {
        long currentClickTime = System.currentTimeMillis();

        /**
         * clickInterval: 前一次点击和这一次点击的间隔
         */
        long clickInterval = currentClickTime - lastClickTime;
        lastClickTime = currentClickTime;

        // A tap after a pause resets the count to 0, then nine quick taps raise it to 9 and
        // toggle, so ten taps in all. Further quick taps go past 9 and do nothing until a slower
        // tap resets the count.
        if (clickInterval < CLICK_INTERVAL_MS) {
            clickCount++;
            if (9 == clickCount) {
                toggleDebugMode();
            }
        } else {
            // Reset
            clickCount = 0;
        }
    }

    private void toggleDebugMode() {
        // Reads the logger's current state, flips it and persists the new value through
        // ShareProferencesUtil; the toast names the new state, so it reports opening when logging
        // was off.
        boolean isDebug = L.isEnabled();
        L.setEnabled(!isDebug);
        ShareProferencesUtil.saveDebugMode(!isDebug);
        if (!isDebug) {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.log_debug_open));
        } else {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.log_debuge_close));
        }
    }

    private void refreshLoginState() {
        // Expects getCurrentUserInfo to be non-null whenever isLoggedIn is true, since its getters
        // are called here without a check.
        if (AccountManager.getInstance().isLoggedIn()) {
            tv_user_name.setText(AccountManager.getInstance().getCurrentUserInfo().getNickName());
            lv_editinfo.setVisibility(View.VISIBLE);// 显示编辑信息
            card_quit.setVisibility(View.VISIBLE);// 显示退出登录
            btn_login.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the registration row's space in the layout while
            // logged in.
            lv_register_new.setVisibility(View.INVISIBLE);
            // An empty portrait URL shows the default image; otherwise Glide loads the URL with
            // that image as placeholder and no animation, using the application context so the
            // load is not tied to this fragment's lifecycle.
            if (TextUtils.isEmpty(AccountManager.getInstance().getCurrentUserInfo().getPortraitUrl())) {
                iv_user_image.setImageResource(R.mipmap.user_image_unlogin);
            } else {
                Glide.with(MyApplication.getInstance()).load(AccountManager.getInstance().getCurrentUserInfo().getPortraitUrl()).dontAnimate().placeholder(R.mipmap.user_image_unlogin).into(iv_user_image);
            }

        } else {
            tv_user_name.setText(getString(R.string.user_unlogin));
            lv_editinfo.setVisibility(View.GONE);// 隐藏编辑信息
            card_quit.setVisibility(View.GONE);// 隐藏退出登录
            btn_login.setVisibility(View.VISIBLE);

            lv_register_new.setVisibility(View.VISIBLE);
            iv_user_image.setImageResource(R.mipmap.user_image_unlogin);
        }
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {

    }

    @Override
    public void initUI(View view) {

        // post defers the change until ll has been laid out and getHeight returns its measured
        // size: a 200 px header with a 72 px status bar becomes 272 px tall with 72 px of top
        // padding, so its content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ll.post(new Runnable() {
                @Override
                public void run() {
                    int h = ll.getHeight();
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h + CommonUtil.getStatusBarHeight(getActivity()));
                    ll.setPadding(0, CommonUtil.getStatusBarHeight(getActivity()), 0, 0);
                    ll.setLayoutParams(layoutParams);
                }
            });
        }

        lv_collcetion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry reports its own analytics event key before navigating; collection and
                // comment need a logged-in user and otherwise open the login screen.
                UmengAnalyticsUtil.reportEvent(activity, "click_me_collection");
                if (AccountManager.getInstance().isLoggedIn()) {
                    MyCollectionActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity());
                }
            }
        });
        lv_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalyticsUtil.reportEvent(activity, "click_me_comment");
                if (AccountManager.getInstance().isLoggedIn()) {
                    MyCommentActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity());
                }
            }
        });
        lv_feed_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalyticsUtil.reportEvent(activity, "click_me_feedback");
                FeedBackActivity.launch(getActivity());
            }
        });

        // Sets the initial header state; the EventBus subscribers call it again after login and
        // logout.
        refreshLoginState();

        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.start(getActivity());
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(getActivity());
            }
        });

        /**
         * 退出登录
         */
        lv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalyticsUtil.reportEvent(activity, "click_me_logout");
                LogoutActivity.start(getActivity());
            }
        });

        /**
         * 编辑信息
         */
        lv_editinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditInfoActivity.start(getActivity());
            }
        });

        // Taps are routed to onDebugClick, which toggles debug logging only after a burst of quick
        // taps.
        iv_debug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeFragment.this.onDebugClick();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the two subscribers below receive events only in
        // between.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both events only re-run refreshLoginState, which reads the account state itself and ignores
     * the message contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessMsg msg) {
        refreshLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutMsg msg) {
        refreshLoginState();
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(MeFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause under the same class-name page key.
        MobclickAgent.onPageStart(MeFragment.class.getSimpleName());
    }
}
