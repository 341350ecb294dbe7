package com.unicom.push.core.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.json.JSONObject;

/**
 * A notification that floats over the screen (heads-up, high priority); the downloaded image, if
 * any, shown as a big picture.
 */
public class FloatNotificationImpl extends UnicomNotification {

    public FloatNotificationImpl(Context context, JSONObject message) {
        super(context, message);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void showNotification() {
        Notification.Builder builder = createBuilder("unicom_push_float", "Push (floating)", NotificationManager.IMPORTANCE_HIGH)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_SOUND);
        if (bitmap != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap));
        }
        notify(builder.build());
    }
}
