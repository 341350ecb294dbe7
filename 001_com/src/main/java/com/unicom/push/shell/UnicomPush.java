/*
 * Public entry points of the shell. A start first checks whether the push service has launched; if
 * not, it records a startupMode ext value in the core library ("1" for startPushService, "2" for
 * awakePushService). It then sets the log state and starts PushReceiver.
 */
package com.unicom.push.shell;

import android.content.Context;

import com.unicom.push.shell.utils.MsgLogger;

public final class UnicomPush {
	protected static final String PUSH_MESSAGE = "push_message";
	protected static final String PUSH_ERROR_MESSAGE = "push_error_message";
	protected static final String PUSH_ERROR_TYPE = "push_error_type";

	protected static void addExtInfo(Context context, String key, String value) {
		ShellReflect.addExtInfo(context, key, value);
	}

	protected static void awakePushService(Context context) {
		if (!UnicomPushService.hasLaunched(context))
			addExtInfo(context, "startupMode", "2");
		start(context);
	}

	public static String getUserId(Context context) {
		return ShellReflect.getUserId(context);
	}

	/**
	 * The log state is set before the receiver starts, so logging during startup follows the
	 * setting.
	 */
	private static void start(Context context) {
		MsgLogger.setLogState(context);
		PushReceiver.start(context);
	}

	public static void startPushService(Context context) {
		if (!UnicomPushService.hasLaunched(context))
			addExtInfo(context, "startupMode", "1");
		start(context);
	}

	public static void stop(Context context) {
		UnicomPushService.stopPushService(context);
	}
}
