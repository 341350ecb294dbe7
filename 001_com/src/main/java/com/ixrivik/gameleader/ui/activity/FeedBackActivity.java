/*
 * Collects a feedback form (text, name, contact and one of three types) and submits it. The
 * toolbar's right action checks that the text is not blank and passes
 * CommonUtil.isWithinByteLimit, then calls submitFeedback. That method builds the request with
 * channel, version code and user id, shows a loading dialog and sends it. Clicks on the three rows
 * keep exactly one checkbox checked, starting with the first. When the response is read, a toast
 * shows the server's description and the screen closes; a network error leaves it open.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.ChannelUtil;
import cn.valronor.android.util.L;
import cn.valronor.android.util.SystemUtil;
import cn.valronor.android.util.ToastUtil;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.bean.request.FeedBackRequest;
import com.ixrivik.gameleader.bean.response.FeedBackResponse;
import com.ixrivik.gameleader.callback.FeedBackCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.ui.custom.MaxLengthWatcher;
import com.ixrivik.gameleader.util.CommonUtil;

import okhttp3.Call;

public class FeedBackActivity extends BaseActivity {

    /**
     * The limit is enforced twice: by MaxLengthWatcher while typing and by isWithinByteLimit on
     * submit.
     */
    private final static int MAX_CONTENT_LENGTH = 1000;
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.tool_bar)
    CustomToolBar tool_bar;
    @BindView(R.id.cb_01)
    CheckBox cb_01;
    @BindView(R.id.lv_01)
    LinearLayout lv_01;
    @BindView(R.id.cb_02)
    CheckBox cb_02;
    @BindView(R.id.lv_02)
    LinearLayout lv_02;
    @BindView(R.id.cb_03)
    CheckBox cb_03;
    @BindView(R.id.lv_03)
    LinearLayout lv_03;
    @BindView(R.id.edit_username)
    EditText edit_username;
    @BindView(R.id.edit_contact)
    EditText edit_contact;

    /**
     * Opens the form with no extras; every field starts blank.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tool_bar.setShowBack(true);
        tool_bar.setShowTitle(true);
        tool_bar.setShowLogo(false);
        tool_bar.setTitle(getString(R.string.feedback_title));
        tool_bar.setShowRightActionItem(true);


        tool_bar.setOnCustomToolBarListener(new CustomToolBar.OnCustomToolBarListener() {

            @Override
            public void onRightActionItemClick() {
                // The text is trimmed only for the blank test; the untrimmed text is checked
                // against the limit and sent.
                if (TextUtils.isEmpty(edit_content.getText().toString().trim())) {
                    ToastUtil.showToast(FeedBackActivity.this, getString(R.string.feedback_content_empty));
                } else if (!CommonUtil.isWithinByteLimit(edit_content.getText().toString(), MAX_CONTENT_LENGTH)) {
                    ToastUtil.showToast(FeedBackActivity.this, getString(R.string.feedback_content_long));
                } else {
                    submitFeedback();
                }
            }

            @Override
            public void onBackClick() {
                FeedBackActivity.this.finish();
            }
        });
        // The checkboxes are disabled so they cannot be toggled directly. The row click listeners
        // are the only way to change the choice, and each one checks exactly one box.
        cb_01.setChecked(true);
        cb_02.setChecked(false);
        cb_03.setChecked(false);
        cb_01.setEnabled(false);
        cb_02.setEnabled(false);
        cb_03.setEnabled(false);
        lv_01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb_01.setChecked(true);
                cb_02.setChecked(false);
                cb_03.setChecked(false);
            }
        });
        lv_02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb_01.setChecked(false);
                cb_02.setChecked(true);
                cb_03.setChecked(false);
            }
        });
        lv_03.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cb_01.setChecked(false);
                cb_02.setChecked(false);
                cb_03.setChecked(true);
            }
        });
        // The watcher caps input at MAX_CONTENT_LENGTH while the user types.
        edit_content.addTextChangedListener(new MaxLengthWatcher(MAX_CONTENT_LENGTH, edit_content));
    }

    /**
     * Nothing is loaded; the form starts empty.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void submitFeedback() {
        String userId = "";
        // userId stays "" when not logged in.
        if (AccountManager.getInstance().isLoggedIn() && null != AccountManager.getInstance().getCurrentUserInfo()) {
            userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
        }
        FeedBackRequest request = new FeedBackRequest();
        // Only the name is trimmed; content and contact are sent as typed.
        request.setName(edit_username.getText().toString().trim());
        request.setChannelNum(ChannelUtil.getChannel(this));//渠道号
        request.setFeedback(edit_content.getText().toString());
        request.setPhone(edit_contact.getText().toString());
        // The numeric version code is sent as a string.
        request.setVersionNum(String.valueOf(SystemUtil.getVersionCode(this)));
        request.setUserId(userId);

        // Each check overwrites the type, but the row listeners keep exactly one box checked, so
        // exactly one of "1", "2" or "3" is sent.
        if (cb_01.isChecked()) {
            request.setType("1");
        }

        if (cb_02.isChecked()) {
            request.setType("2");
        }

        if (cb_03.isChecked()) {
            request.setType("3");
        }
        // Both callbacks dismiss the dialog before doing anything else.
        showLoadingDialog();
        HttpApi.feedBack(request, new FeedBackCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {

                dismissLoadingDialog();
                ToastUtil.showToast(FeedBackActivity.this, getString(R.string.toast_network_error));

            }

            @Override
            public void onResponse(FeedBackResponse response, int id) {
                dismissLoadingDialog();
                try {
                    // Both branches show the server's respDesc. The application context is used so
                    // the toast is not tied to the activity that finishes next.
                    if ("0".equals(response.getBody().getRespCode())) {
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), response.getBody().getRespDesc());
                    } else {
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), response.getBody().getRespDesc());
                    }
                    FeedBackActivity.this.finish();
                } catch (Exception e) {
                    L.logError(FeedBackActivity.class.getSimpleName(), e.toString());
                }


            }
        });

    }
}
