/*
 * Caps an EditText's content by the length CommonUtil.getGbkByteLength reports, not by character
 * count. onTextChanged trims trailing characters until the text fits, then restores the cursor. A
 * negative maxLength or a null EditText turns the check off.
 */
package com.ixrivik.gameleader.ui.custom;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixrivik.gameleader.util.CommonUtil;

/**
 * 输入字符限制
 */

public class MaxLengthWatcher implements TextWatcher {

	// 最大输入字符个数
	private int maxLength = 0;
	private EditText editText = null;

	public MaxLengthWatcher(int newMaxLength, EditText newEditText) {
		this.maxLength = newMaxLength;
		this.editText = newEditText;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

        /* 限制最大输入字符个数 */
		if (maxLength >= 0 && editText != null) {

			Editable editable = editText.getText();
			if (editable == null) {
				return;
			}
			boolean isTrimmed = false;
			// Measures s, the text after the change. The loop drops the last character and
			// re-measures until the text fits, so the cut is made at the end of the text, not
			// where the user typed.
			StringBuilder sb = new StringBuilder(s);
			int byteLength = CommonUtil.getGbkByteLength(sb.toString());

			if (byteLength > maxLength) {
				isTrimmed = true;
			}

			while (byteLength > maxLength) {
				sb.deleteCharAt(sb.length() - 1);
				byteLength = CommonUtil.getGbkByteLength(sb.toString());
			}

			// 设置新的光标所在位置
			if (isTrimmed) {
				int selectionEndPos = Selection.getSelectionEnd(editable);
				// setText fires this watcher again, but the new text already fits, so that nested
				// call trims nothing and returns.
				this.editText.setText(sb.toString());
				editable = editText.getText();
				int newLen = editable.length();

				// The old cursor end is clamped to the shortened text. For example, a cursor at 10
				// in text cut to 8 characters moves to 8.
				if (selectionEndPos > newLen) {
					selectionEndPos = editable.length();
				}
				Selection.setSelection(editable, selectionEndPos);
			}
		}
	}
}
