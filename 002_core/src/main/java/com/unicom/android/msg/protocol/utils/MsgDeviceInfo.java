package com.unicom.android.msg.protocol.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MsgDeviceInfo {
	/** The asset that holds the app key the push platform gave this app (one line). */
	private static final String APPKEY_ASSET = "unicom_push_appkey";

	/**
	 * The app key read from the app's assets, or "" when the asset is missing.
	 */
	@Deprecated
	public static String getCurrentAppKeyFromAssets(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(APPKEY_ASSET), "UTF-8"));
			try {
				String line = reader.readLine();
				return line == null ? "" : line.trim();
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The channel id kept by DataFactory.setChannelId, or "".
	 */
	public static String getCurrentChannelID(Context context) {
		return new MsgSharedStore(context, "msg_store").getString("channelid", "");
	}
}
