/*
 * Stand-in for the push service (the process that holds the connection to the push server and
 * hands its messages to the SDK apps), which is not available here. It connects nowhere: it keeps
 * whether it has been launched and, as the service does, announces its start and stop to the SDK
 * apps through PushReceiver. Messages reach the app the way the service delivers them, as the SYNC
 * broadcasts PushReceiver handles (PushReceiver.receiveMessage sends one).
 */
package com.unicom.push.shell;

import android.content.Context;

final class UnicomPushService {
	private static boolean launched = false;

	public static synchronized boolean hasLaunched(Context context) {
		return launched;
	}

	public static synchronized void startPushService(Context context) {
		launched = true;
		PushReceiver.serviceStart(context);
	}

	public static synchronized void stopPushService(Context context) {
		if (launched) {
			launched = false;
			PushReceiver.serviceStop(context);
		}
	}

	public static synchronized void restartPushService(Context context) {
		stopPushService(context);
		startPushService(context);
	}
}
