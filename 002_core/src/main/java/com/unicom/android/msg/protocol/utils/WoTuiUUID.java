/*
 * Keeps one instance, built from the first caller's context, over the "msg_store" preferences.
 */
package com.unicom.android.msg.protocol.utils;

import android.content.Context;

import java.util.UUID;

/**
 * The device id for push: a random UUID made on first use and kept.
 */
public class WoTuiUUID {
	private static final String KEY_UUID = "uuid";
	private static WoTuiUUID instance;

	private final MsgSharedStore store;

	private WoTuiUUID(Context context) {
		store = new MsgSharedStore(context, "msg_store");
	}

	public static synchronized WoTuiUUID getInstance(Context context) {
		if (instance == null) {
			instance = new WoTuiUUID(context);
		}
		return instance;
	}

	public synchronized String getUUID() {
		String uuid = store.getString(KEY_UUID, "");
		// An empty value means no id has been stored yet. The new id is committed at once, so
		// every later call reads back that same id.
		if (uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			store.putString(KEY_UUID, uuid);
			store.commit();
		}
		return uuid;
	}
}
