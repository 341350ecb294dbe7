/*
 * Subclasses call createBuilder, add their own style and hand the result to notify, after
 * setBitmap if there is an image. The hash of the pushid serves both as the notification id and as
 * the PendingIntent request code. Showing the same push again therefore replaces its notification
 * and the extras of its tap intent, while different push ids get separate ones unless their hashes
 * collide.
 */
package com.unicom.push.core.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import org.json.JSONObject;

/**
 * A push message shown as a notification: the title and desc of its pushinfo, and a tap that sends
 * PushReceiver's click broadcast (PUSH_MESSAGE with the ext clickType as notification_type and the
 * message as notification_body).
 */
public abstract class UnicomNotification {
    private static final String ACTION_CLICK = "com.unicom.android.pushservice.action.PUSH_MESSAGE";
    private static final String EXTRA_CLICK_TYPE = "notification_type";
    private static final String EXTRA_CLICK_BODY = "notification_body";

    protected final Context context;
    protected final JSONObject message;
    protected Bitmap bitmap;

    protected UnicomNotification(Context context, JSONObject message) {
        this.context = context;
        this.message = message;
    }

    public UnicomNotification setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public abstract void showNotification();

    /**
     * A message without pushid hashes "" to 0, so all such messages share one notification slot.
     */
    private int getId() {
        return message.optString("pushid").hashCode();
    }

    /**
     * A builder with the channel, icon, title, text and tap; importance is the channel's.
     */
    protected Notification.Builder createBuilder(String channelId, String channelName, int importance) {
        JSONObject pushInfo = NotificationUtils.getPushInfo(message);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later, a notification has to name an existing channel. Creating a
            // channel again with the same id does not change an importance that the user has
            // already been given.
            getManager().createNotificationChannel(new NotificationChannel(channelId, channelName, importance));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // An app without an icon gives 0, and the system chat icon is used instead.
        int icon = context.getApplicationInfo().icon;
        return builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(NotificationUtils.getValue(pushInfo, "title"))
                .setContentText(NotificationUtils.getValue(pushInfo, "desc"))
                .setAutoCancel(true)
                .setContentIntent(getClickIntent(pushInfo));
    }

    private PendingIntent getClickIntent(JSONObject pushInfo) {
        int clickType = 0;
        try {
            // A missing clickType gives parseInt(null), which throws, as does non-numeric text:
            // both cases leave 0. For example, "2" gives 2 and "abc" gives 0.
            clickType = Integer.parseInt(NotificationUtils.getExtMap(pushInfo).get("clickType"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(ACTION_CLICK);
        // Setting the package limits delivery of the click broadcast to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CLICK_TYPE, clickType);
        intent.putExtra(EXTRA_CLICK_BODY, message.toString());
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same request
        // code. FLAG_IMMUTABLE stops the receiving side from changing the intent.
        return PendingIntent.getBroadcast(context, getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    protected void notify(Notification notification) {
        getManager().notify(getId(), notification);
    }

    private NotificationManager getManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
