/*
 * Asks the user to confirm signing out. The logout button calls AccountManager.logout and, in its
 * result callback, stores the logged-out flag, posts LogoutMsg and closes the screen; cancel just
 * closes it.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.teltavik.account.AccountSilentAPI.OnLogoutResultListener;
import cn.valronor.android.account.manager.AccountManager;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.eventbus.LogoutMsg;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.util.ShareProferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class LogoutActivity extends BaseActivity {

    @BindView(R.id.btn_logout)
    Button btn_logout;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logout;
    }

    /**
     * Opens the confirmation screen from any Context with no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,LogoutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback does not look at status or message: it saves the flag, posts the
                // event and closes the screen whatever the result.
                AccountManager.getInstance().logout(new OnLogoutResultListener() {
                    @Override
                    public void onResult(int status, String message) {
                        // The same flag that LoginActivity sets to false after a successful login.
                        ShareProferencesUtil.saveLogoutState(true);
                        EventBus.getDefault().post(new LogoutMsg());
                        finish();

                    }
                });
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling AccountManager or posting any event.
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
