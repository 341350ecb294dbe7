/*
 * Screen whose close control logs out the current account and finishes once the logout call
 * reports back.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.teltavik.account.AccountSilentAPI.OnLogoutResultListener;
import cn.valronor.android.account.manager.AccountManager;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.base.BaseActivity;

public class UserDealActivity extends BaseActivity {
    /**
     * Assigned by the generated binding class; null until binding runs.
     */
    @BindView(R.id.tv_close)
    TextView tv_close;
    /**
     * Starts the screen from any context; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserDealActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_userdeal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs in the result callback for every result code, so the screen stays
                // open until the logout call answers.
                AccountManager.getInstance().logout(new OnLogoutResultListener() {
                    @Override
                    public void onResult(int code, String msg) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
