/*
 * Finds the packages that have a receiver for the SDK's SYNC broadcast and starts the SDK's
 * wake-up service in each one of them except this app. Only the application context is kept, so
 * the single instance holds on to no activity.
 */
package com.unicom.push.core.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Wakes the other apps that carry the push SDK: each one's wake-up service starts push there if it
 * is not running.
 */
public class KeepAlive {
    private static final String SYNC_ACTION = "com.unicom.android.pushservice.action.SYNC";
    private static final String WAKE_UP_SERVICE = "com.unicom.push.shell.WotuiExtService";

    private static KeepAlive instance;

    private final Context context;

    private KeepAlive(Context context) {
        this.context = context;
    }

    public static synchronized KeepAlive getInstance(Context context) {
        if (instance == null) {
            instance = new KeepAlive(context.getApplicationContext());
        }
        return instance;
    }

    public void awakeProcess() {
        // The SYNC receiver marks a package as carrying the SDK, and it is only used to find those
        // packages here, not to deliver a broadcast.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(new Intent(SYNC_ACTION), 0);
        for (ResolveInfo receiver : receivers) {
            String packageName = receiver.activityInfo.packageName;
            if (!packageName.equals(context.getPackageName())) {
                try {
                    // The service is named explicitly by package and class. A failure in one
                    // package is printed and the loop goes on to the next.
                    context.startService(new Intent().setClassName(packageName, WAKE_UP_SERVICE));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
