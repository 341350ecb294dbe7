package com.unicom.push.core.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.json.JSONObject;

/**
 * A notification in the status bar; the downloaded icon, if any, as its large icon.
 */
public class NormalNotificationImpl extends UnicomNotification {

    public NormalNotificationImpl(Context context, JSONObject message) {
        super(context, message);
    }

    @Override
    public void showNotification() {
        Notification.Builder builder = createBuilder("unicom_push", "Push", NotificationManager.IMPORTANCE_DEFAULT);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        notify(builder.build());
    }
}
