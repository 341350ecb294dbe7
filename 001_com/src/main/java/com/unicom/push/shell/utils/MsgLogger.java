/*
 * Wraps android.util.Log behind four static flags, one per level, so each call writes only when
 * its flag is on. All flags start false, so nothing is logged until setLogState runs.
 */
package com.unicom.push.shell.utils;

import android.content.Context;
import android.util.Log;

public class MsgLogger {
	

	private static boolean LOG_ON_W = false;
	private static boolean LOG_ON_I = false;
	private static boolean LOG_ON_D = false;
	private static boolean LOG_ON_E = false;
	

	public static void d(final String strTag, final String strMsg) {
		if (MsgLogger.LOG_ON_D) {
			Log.d(strTag, strMsg);
		}
	}

	public static void e(final String strTag, final String strMsg) {
		if (MsgLogger.LOG_ON_E) {
			Log.e(strTag, strMsg);
		}
	}

	public static void i(final String strTag, final String strMsg) {
		if (MsgLogger.LOG_ON_I) {
			Log.i(strTag, strMsg);
		}
	}

	public static void w(final String strTag, final String strMsg) {
		if (MsgLogger.LOG_ON_W) {
			Log.w(strTag, strMsg);
		}

	}

	/**
	 * Sets all four levels together from one value, so levels cannot differ; a later call
	 * overwrites every flag for all callers.
	 */
	public static void setLogState(Context context) {
		boolean isLog = Constant.isLogAwailable(context);
		MsgLogger.LOG_ON_E = isLog;
		MsgLogger.LOG_ON_I = isLog;
		MsgLogger.LOG_ON_W = isLog;
		MsgLogger.LOG_ON_D = isLog;
	}

}
