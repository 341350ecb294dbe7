package com.ixrivik.gameleader.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.activity.MainActivity;
import com.unicom.push.shell.PushReceiver;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;

/**
 * The start command's host (see README): Robolectric stands in for the phone. It starts the
 * backend stand-in, launches the app from its launcher intent, lets the splash count down to the
 * main screen, taps each bottom tab, delivers a push message as the push service would and taps its
 * notification, and presses Back twice. For each screen it reaches it prints
 * the texts shown and saves a PNG under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTestBase {

    private int shot;

    @Test
    public void start() throws IOException {
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show("splash", splash);
        settle(4000);
        Activity main = startNext();
        settle(1500);
        show("main", main);
        int[] tabs = {R.id.main_bottom_nv_game, R.id.main_bottom_nv_discover, R.id.main_bottom_nv_me};
        String[] names = {"game", "discover", "me"};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            settle(1500);
            show("tab-" + names[i], main);
        }
        deliverPush(main);
        for (int i = 0; i < 2; i++) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== Back twice: the main screen is " + (main.isFinishing() ? "closed" : "still open"));
    }

    /**
     * Does the push service's part: delivers a message to the app as the SYNC broadcast that
     * PushReceiver handles, prints the notification it shows, then taps it and prints what opens.
     */
    private void deliverPush(Activity main) throws IOException {
        String appKey;
        try (Scanner in = new Scanner(app.getAssets().open("unicom_push_appkey"), "UTF-8")) {
            appKey = in.nextLine().trim();
        }
        String message = "{\"pushid\":\"9001\",\"appkey\":\"" + appKey + "\",\"pushinfo\":{\"title\":\"New game\","
                + "\"desc\":\"Pocket Racer is out\",\"iconUrl\":\"\",\"ext\":{\"type\":\"0\",\"showType\":\"0\","
                + "\"clickType\":\"18\",\"clickUrl\":\"" + MainActivity.class.getName() + "\"}}}";
        app.sendBroadcast(new Intent(PushReceiver.PUSH_SYNC_ACTION).putExtra(PushReceiver.PUSH_SYNC_ACTION_TYPE, 8)
                .putExtra(PushReceiver.PUSH_SYNC_ACTION_BODY, message));
        settle(1000);
        for (Notification shown : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("== push notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
            try {
                shown.contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new IOException(e);
            }
            settle(500);
            Intent opened = shadowOf(app).getNextStartedActivity();
            System.out.println("   tapped: opens " + (opened == null ? "nothing" : opened.getComponent().getShortClassName()));
        }
    }

    /** Runs the main looper for a while in real time, so that answers from the backend arrive. */
    private static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : texts(root)) {
            System.out.println("   " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [saved " + file + "]");
    }
}
