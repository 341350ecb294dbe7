package com.ixrivik.gameleader.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command's host (see README): Robolectric stands in for the phone. It starts the
 * backend stand-in, launches the app from its launcher intent, lets the splash count down to the
 * main screen, taps each bottom tab and presses Back twice. For each screen it reaches it prints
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
        for (int i = 0; i < 2; i++) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== Back twice: the main screen is " + (main.isFinishing() ? "closed" : "still open"));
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
