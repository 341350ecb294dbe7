/*
 * Registers or signs in a user with a phone number and an SMS code. The code button validates the
 * number and asks AccountManager for a code. On success it starts a 60-second countdown: a Timer
 * thread posts one MSG_COUNTDOWN per second to handler, which updates the button on the main
 * thread and re-enables it at zero. The login button validates the phone, the code and the
 * agreement checkbox, then calls smsCodeLogin. Success posts LoginSuccessMsg on EventBus, and this
 * activity also receives that event and finishes. The EventBus registration in initView is paired
 * with the unregistration in onDestroy, which also stops the timer.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.teltavik.account.AccountSilentAPI.OnGetSMSCodeResultListener;
import com.teltavik.account.AccountSilentAPI.OnSMSCodeLoginResultListener;
import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.ToastUtil;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.eventbus.LoginSuccessMsg;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.util.CommonUtil;
import com.ixrivik.gameleader.util.ShareProferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    CustomToolBar tool_bar;
    @BindView(R.id.btn_get_verification_code)
    TextView btn_get_verification_code;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.edit_vercode)
    EditText edit_vercode;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.tv_register_new)
    TextView tv_register_new;
    @BindView(R.id.cb_gree)
    CheckBox cb_gree;

    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterActivity.class);
        context.startActivity(starter);
    }

    public static final String DURATION_KEY = "duration_key";

    // countdown length, in seconds
    public static final int COUNTDOWN_SECONDS = 60;
    /**
     * The what value of the per-second tick message; handler ignores any other value.
     */
    public static final int MSG_COUNTDOWN = 1;
    /**
     * Seconds left in the countdown. startCountdown sets it and it is decremented only inside
     * handler.
     */
    private int remainingSeconds;
    private Timer timer;
    private TimerTask countdownTask;
    /**
     * Created as a field while the activity is constructed, so it binds to that thread's Looper.
     * The countdown's view updates run there rather than on the Timer thread.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // Worked example: starting at 60, the first tick one second after scheduling
                    // shows 59s. The 60th tick shows 0s, cancels the timer and at once replaces
                    // the text with the retry label.
                    remainingSeconds--;
                    btn_get_verification_code.setText(remainingSeconds + "s");
                    if (remainingSeconds <= 0) {
                        cancelCountdown();
                        btn_get_verification_code.setText(getString(R.string.vercode_again));
                        btn_get_verification_code.setEnabled(true);
                    }
                    break;
            }
        }
    };

    /**
     * 获取验证码
     * @param phoneNumber
     */
    private void requestSmsCode(String phoneNumber) {
        showLoadingDialog();
        // The loading dialog stays up until the result arrives, and both branches dismiss it. On
        // failure, the message returned by AccountManager is the toast text.
        AccountManager.getInstance().getSMSCode(phoneNumber, new OnGetSMSCodeResultListener() {
            @Override
            public void onResult(int retCode, String message) {
                if (retCode == AccountManager.RESULT_SUCCESS) {
                    ToastUtil.showToast(RegisterActivity.this
                            ,getString(R.string.vercode_success));
                    dismissLoadingDialog();
                    // A screen already left starts no countdown; onDestroy could not stop it.
                    if (!isFinishing()) {
                        startCountdown();
                    }
                } else {
                    ToastUtil.showToast(RegisterActivity.this,message);
                    dismissLoadingDialog();
                    btn_get_verification_code.setEnabled(true);
                }
            }
        });
    }

    /**
     * 取消计时器
     */
    private void cancelCountdown() {
        // Each field is nulled after it is cancelled, so a second call, or a call before any
        // countdown has started, does nothing further.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 启动计时器
     */
    private void startCountdown() {
        // Cancelling first means a repeated success starts over at 60 with only one Timer running,
        // not two timers ticking the same counter.
        cancelCountdown();
        remainingSeconds = COUNTDOWN_SECONDS;

        countdownTask = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage(MSG_COUNTDOWN);
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        // The first tick comes after one second, then one each second. run() only posts a message,
        // because the Timer thread must not touch views.
        timer.schedule(countdownTask, 1000L, 1000l);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        // An empty or invalid number is rejected with a toast before any request is made, and the
        // button then stays enabled.
        btn_get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edit_phone.getText())) {
                    ToastUtil.showToast(RegisterActivity.this
                            ,getResources().getString(R.string.login_phone));
                }else if (!CommonUtil.isValidPhoneNumber(edit_phone.getText().toString())){
                    ToastUtil.showToast(RegisterActivity.this
                            ,getResources().getString(R.string.login_phone_error));
                }else {
                    requestSmsCode(edit_phone.getText().toString());
                    // Stays disabled until the countdown reaches 0 or the request fails.
                    btn_get_verification_code.setEnabled(false);
                }
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first failure: phone present,
                // phone valid, code present, agreement box checked.
                if (TextUtils.isEmpty(edit_phone.getText())) {
                    ToastUtil.showToast(RegisterActivity.this
                            ,getResources().getString(R.string.login_phone));
                }else if (!CommonUtil.isValidPhoneNumber(edit_phone.getText().toString())){
                    ToastUtil.showToast(RegisterActivity.this
                            ,getResources().getString(R.string.login_phone_error));
                }else if (TextUtils.isEmpty(edit_vercode.getText())) {
                    ToastUtil.showToast(RegisterActivity.this
                            ,getResources().getString(R.string.login_vercode));
                }else if (!cb_gree.isChecked()){
                    ToastUtil.showToast(RegisterActivity.this
                            ,getResources().getString(R.string.regiseter_deal));
                }else{
                    showLoadingDialog();
                    AccountManager.getInstance().smsCodeLogin(edit_phone.getText().toString(), edit_vercode.getText().toString(), new OnSMSCodeLoginResultListener() {
                        @Override
                        public void onResult(int retcode, String message) {
                            dismissLoadingDialog();
                            if (retcode == AccountManager.RESULT_SUCCESS) {
                                // Marks the user as not logged out, then announces the login. This
                                // activity's own subscriber finishes the screen in response.
                                ShareProferencesUtil.saveLogoutState(false);
                                ToastUtil.showToast(RegisterActivity.this
                                        ,getResources().getString(R.string.registersuccess_txt));
                                EventBus.getDefault().post(new LoginSuccessMsg());
                            } else {
                                ToastUtil.showToast(RegisterActivity.this,message);
                            }
                        }
                    });
                }
            }
        });

        tool_bar.setShowBack(true);
        tool_bar.setShowTitle(true);
        tool_bar.setShowLogo(false);
        tool_bar.setTitle(getString(R.string.register_txt));
        tool_bar.setOnCustomToolBarListener(new CustomToolBar.OnCustomToolBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightActionItemClick() {

            }
        });

        // Opens UserDealActivity from the link text.
        tv_register_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDealActivity.start(RegisterActivity.this);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // Stops the Timer before teardown so that no more ticks are posted to handler for a
        // destroyed screen.
        cancelCountdown();
        super.onDestroy();
        // Matches the register call in initView. Without it, EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(LoginSuccessMsg msg) {
        finish();
    }
}
