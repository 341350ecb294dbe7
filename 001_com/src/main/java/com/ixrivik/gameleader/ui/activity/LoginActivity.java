/*
 * Signs a user in with a phone number and an SMS code through AccountManager. The get-code button
 * checks the phone field and asks for a code. It then stays disabled until the request fails or a
 * 60-second countdown ends. The countdown's Timer task only posts messages, so countdownHandler
 * changes the text on the main thread. The login button checks both fields and, on success,
 * records the logged-in state and posts LoginSuccessMsg, which this activity receives itself and
 * then closes. Registration with EventBus happens in initView and ends in onDestroy.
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

public class LoginActivity extends BaseActivity{
    @BindView(R.id.tool_bar)
    CustomToolBar tool_bar;

    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_vercode)
    EditText edit_vercode;
    @BindView(R.id.tv_register_new)
    TextView tv_register_new;

    /**
     * Used as a button: its text becomes the remaining seconds while a countdown runs and the
     * retry text when the countdown ends.
     */
    @BindView(R.id.btn_get_verification_code)
    TextView btn_get_verification_code;

    @BindView(R.id.btn_login)
    Button btn_login;

    /**
     * Seconds left in the current countdown; startCountdown resets it to COUNTDOWN_SECONDS, and
     * each tick on the main thread lowers it by one.
     */
    private  int remainingSeconds;

    public static final String DURATION_KEY = "duration_key";
    public static final int COUNTDOWN_SECONDS = 60;
    /**
     * The what value of each tick message; countdownHandler ignores any other value.
     */
    public static final int  MSG_COUNTDOWN = 1;

    /**
     * Both are null whenever no countdown is running, and stopCountdown returns them to
     * that state.
     */
    private TimerTask countdownTask;
    private Timer countdownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    /**
     * Starts the screen from any Context with no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here so onMoonEvent receives LoginSuccessMsg; onDestroy unregisters.
        EventBus.getDefault().register(this);
        btn_get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, empty phone then phone format; the first failure shows its
                // toast and stops there.
                if(TextUtils.isEmpty(edit_phone.getText())){
                    ToastUtil.showToast(LoginActivity.this,getResources().getString(R.string.login_phone));
                }else if(!CommonUtil.isValidPhoneNumber(edit_phone.getText().toString())){
                    ToastUtil.showToast(LoginActivity.this,getResources().getString(R.string.login_phone_error));
                }else {
                    requestVerificationCode(edit_phone.getText().toString());
                    // Disabled at once so repeated taps send no further requests while the first
                    // is pending; the failure branch or the end of the countdown enables it again.
                    btn_get_verification_code.setEnabled(false);
                }
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(edit_phone.getText())){
                    ToastUtil.showToast(LoginActivity.this,getResources().getString(R.string.login_phone));
                }else if(!CommonUtil.isValidPhoneNumber(edit_phone.getText().toString())){
                    ToastUtil.showToast(LoginActivity.this,getResources().getString(R.string.login_phone_error));
                }else if(TextUtils.isEmpty(edit_vercode.getText())){
                    ToastUtil.showToast(LoginActivity.this,getResources().getString(R.string.login_vercode));
                }else {
                    // 实现的登录接口
                    showLoadingDialog();
                    AccountManager.getInstance().smsCodeLogin(edit_phone.getText().toString(),edit_vercode.getText().toString(), new OnSMSCodeLoginResultListener() {
                        @Override
                        public void onResult(int status, String message) {
                            // The dialog is dismissed before the status is read, so it closes on
                            // success and failure alike.
                            dismissLoadingDialog();
                            if(status == AccountManager.RESULT_SUCCESS){
                                // On success the stored logout flag is cleared, and the posted
                                // LoginSuccessMsg reaches onMoonEvent, which closes this screen.
                                ShareProferencesUtil.saveLogoutState(false);
                                ToastUtil.showToast(LoginActivity.this,getResources().getString(R.string.loginsuccess_txt));
                                EventBus.getDefault().post(new LoginSuccessMsg());
                            }else {
                                ToastUtil.showToast(LoginActivity.this,message);
                            }
                        }
                    });
                }
            }
        });

        tool_bar.setShowBack(true);
        tool_bar.setShowTitle(true);
        tool_bar.setShowLogo(false);
        tool_bar.setTitle(getString(R.string.login_txt));
        tool_bar.setOnCustomToolBarListener(new CustomToolBar.OnCustomToolBarListener() {
            @Override
            public void onRightActionItemClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        tv_register_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration on top of this screen without finishing it.
                RegisterActivity.start(LoginActivity.this);
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    //请求发送短信验证码，成功后开始倒计时
    private void requestVerificationCode(String phone){
        // The dialog opened here is dismissed in both result branches.
        showLoadingDialog();
        AccountManager.getInstance().getSMSCode(phone, new OnGetSMSCodeResultListener() {
            @Override
            public void onResult(int status, String message) {
                if(status == AccountManager.RESULT_SUCCESS){
                    ToastUtil.showToast(LoginActivity.this,getString(R.string.vercode_success));
                    dismissLoadingDialog();
                    // A screen already left starts no countdown; onDestroy could not stop it.
                    if (!isFinishing()) {
                        startCountdown();
                    }
                }else {
                    ToastUtil.showToast(LoginActivity.this,message );
                    dismissLoadingDialog();
                    // Only on failure is the button enabled right away, so the user can ask again
                    // without waiting for a countdown.
                    btn_get_verification_code.setEnabled(true);
                }
            }
        });
    }
    /**
     * Cancels the task and the timer and clears both references; with nothing running it does
     * nothing, so startCountdown and onDestroy can call it unconditionally.
     */
    private void stopCountdown(){
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
    private void startCountdown(){

        // Clears any earlier countdown first; otherwise two timers would each post a tick per
        // second and the count would fall twice as fast.
        stopCountdown();

        remainingSeconds = COUNTDOWN_SECONDS;
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs the task on its own thread, so the task only posts a message and
                // countdownHandler makes the view change on the main thread.
                Message msg = countdownHandler.obtainMessage(MSG_COUNTDOWN);
                countdownHandler.sendMessage(msg);
            }
        };

        countdownTimer = new Timer();
        // The first tick comes after 1000 ms, then one every 1000 ms: the button shows 59s after
        // one second and reaches 0s after sixty.
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * tied to the main thread's looper.
     */
    private final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN: {
                    remainingSeconds--;
                    btn_get_verification_code.setText(remainingSeconds + "s");
                    // At the sixtieth tick the count reaches 0: the timer is cancelled, the 0s
                    // text is replaced at once by the retry text, and the button is enabled.
                    if (remainingSeconds <= 0) {
                        stopCountdown();
                        btn_get_verification_code.setText(getString(R.string.vercode_again));
                        btn_get_verification_code.setEnabled(true);
                    }
                    break;
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Stopped before the activity goes away so the timer thread posts no more ticks for this
        // screen.
        stopCountdown();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each LoginSuccessMsg posted while this activity is registered,
     * including the one it posts itself, and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(LoginSuccessMsg event){
        finish();
    }
}
