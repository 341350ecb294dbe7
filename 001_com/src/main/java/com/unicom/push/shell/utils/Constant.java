package com.unicom.push.shell.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Constant {

	/**
	 * The push log is on in debuggable builds only.
	 */
	public static boolean isLogAwailable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
