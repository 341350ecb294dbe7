/*
 * Writes go into one editor that is made on the first put or remove and kept until commit. Reads
 * always go to the preferences themselves, so a value that has been put but not yet committed is
 * not returned by getString or getBoolean.
 */
package com.unicom.android.msg.protocol.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file: the put and remove calls take effect on commit.
 */
public class MsgSharedStore {
	private final SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public MsgSharedStore(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private SharedPreferences.Editor editor() {
		if (editor == null) {
			editor = preferences.edit();
		}
		return editor;
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putString(String key, String value) {
		editor().putString(key, value);
	}

	public void putBoolean(String key, boolean value) {
		editor().putBoolean(key, value);
	}

	public void remove(String key) {
		editor().remove(key);
	}

	/**
	 * commit writes synchronously and then drops the editor, so the next put starts a new one;
	 * with nothing pending it does nothing.
	 */
	public void commit() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
}
