/*
 * Lets the user edit the nickname under a 20-unit limit counted by CommonUtil.getGbkByteLength
 * rather than by characters. A text watcher trims typed or pasted text from its end until it fits,
 * and the save button checks it again, then calls the account manager's changeNickname under a
 * loading dialog. On success it posts LoginSuccessMsg and closes, returning to EditInfoActivity,
 * which re-reads the nickname in onResume.
 */
package com.ixrivik.gameleader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.teltavik.account.AccountSilentAPI.OnChangeNicknameResultListener;
import cn.valronor.android.util.L;
import cn.valronor.android.util.ToastUtil;

import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.eventbus.LoginSuccessMsg;
import com.ixrivik.gameleader.ui.base.BaseActivity;
import com.ixrivik.gameleader.ui.custom.CustomToolBar;
import com.ixrivik.gameleader.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;

public class EditUserNameActivity extends BaseActivity {
	@BindView(R.id.edit_username)
	EditText edit_username;

	@BindView(R.id.iv_delete)
	ImageView iv_delete;

	@BindView(R.id.tool_bar)
	CustomToolBar tool_bar;

	/**
	 * Limit compared against CommonUtil.getGbkByteLength and CommonUtil.isWithinByteLimit, not
	 * against the character count.
	 */
	public static final int MAX_NAME_LENGTH = 20;

	public static void start(Context mContext)
	{
		Intent intent = new Intent(mContext, EditUserNameActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_edit_username;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		edit_username.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon shows only while there is text to clear.
				if (TextUtils.isEmpty(s)) {
					iv_delete.setVisibility(View.GONE);
				} else {
					iv_delete.setVisibility(View.VISIBLE);
				}

				if (edit_username != null) {
					Editable editable = edit_username.getText();
					if (editable != null) {
						// Characters are dropped from the end until the measured length is 20 or
						// less; if each character measured 2, pasting 11 of them (22) loses one
						// and leaves 10 (20).
						StringBuilder newStr = new StringBuilder(s);
						boolean needReset = false;
						int length = CommonUtil.getGbkByteLength(newStr.toString());
						if (length > MAX_NAME_LENGTH) {
							needReset = true;
						}
						while (length > MAX_NAME_LENGTH) {
							newStr.deleteCharAt(newStr.length() - 1);
							length = CommonUtil.getGbkByteLength(newStr.toString());
						}
						if (needReset) {
							// Calling setText runs this watcher again, but the new text is within
							// the limit, so needReset stays false and no further reset happens.
							// The old cursor end may lie beyond the shortened text, so it is
							// clamped to the new length.
							int newSelStart = Selection.getSelectionEnd(editable);
							edit_username.setText(newStr.toString());
							editable = edit_username.getText();
							if (newSelStart > editable.length()) {
								newSelStart = editable.length();
							}
							Selection.setSelection(editable, newSelStart);
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_username.setText("");
			}
		});

		// Starts from the current nickname with the cursor at its end.
		edit_username.setText(cn.valronor.android.account.manager.AccountManager.getInstance().getCurrentUserInfo().getNickName());
		edit_username.setSelection(edit_username.getText().length());
		L.logError(EditUserNameActivity.class.getSimpleName(), "" + cn.valronor.android.account.manager.AccountManager.getInstance().getCurrentUserInfo().getNickName().length());

		tool_bar.setShowBack(true);
		tool_bar.setShowTitle(true);
		tool_bar.setShowLogo(false);
		tool_bar.setTitle(getString(R.string.edit_info));
		tool_bar.setRightActionItemResId(R.mipmap.icon_save);
		tool_bar.setShowRightActionItem(true);
		tool_bar.setOnCustomToolBarListener(new CustomToolBar.OnCustomToolBarListener() {
			@Override
			public void onRightActionItemClick() {
				// Empty text and text over the limit are refused with a toast before any request
				// is sent.
				if (TextUtils.isEmpty(edit_username.getText())) {
					ToastUtil.showToast(EditUserNameActivity.this, getString(R.string.nick_name_empty));
				} else if (!CommonUtil.isWithinByteLimit(edit_username.getText().toString(), MAX_NAME_LENGTH)) {
					ToastUtil.showToast(EditUserNameActivity.this, getString(R.string.nick_name_long));
				} else {
					showLoadingDialog();
					cn.valronor.android.account.manager.AccountManager.getInstance().changeNickname(edit_username.getText().toString(), new OnChangeNicknameResultListener() {
						@Override
						public void onResult(int code, String message, String data) {
							// The loading dialog is closed on both outcomes; only success closes
							// the screen.
							dismissLoadingDialog();
							if (code == cn.valronor.android.account.manager.AccountManager.RESULT_SUCCESS) {
								EventBus.getDefault().post(new LoginSuccessMsg());
								ToastUtil.showToast(EditUserNameActivity.this, getString(R.string.image_success));
								finish();
							} else {
								ToastUtil.showToast(EditUserNameActivity.this, getString(R.string.nick_error));
							}
						}
					});
				}

			}

			@Override
			public void onBackClick() {
				finish();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}
}
