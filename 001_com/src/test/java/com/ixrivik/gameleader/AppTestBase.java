package com.ixrivik.gameleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valronor.android.account.manager.AccountManager;

import com.ixrivik.gameleader.stub.server.BackendServer;
import com.teltavik.account.AccountSilentAPI;
import com.ixrivik.gameleader.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as the phone would, under Robolectric, against the backend stand-in (started anew
 * for each test on a free port, which the app's base-URL setting is pointed at).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static BackendServer server;
    private static int port;

    protected Application app;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer();
        port = server.start(0);
        Constant.BASE_URL = "http://127.0.0.1:" + port + "/";
        app = org.robolectric.RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() throws InterruptedException {
        server.stop();
        // Answers still on their way (they fail fast now) reach the screens within this test, not
        // while the next test's application is being set up; then the screens are closed.
        long end = System.currentTimeMillis() + 3000;
        long quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 300) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        started.clear();
    }

    protected static String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Runs the main looper (where HttpApi delivers) until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /** The screens the test started, closed at its end as the system would close them. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the activity the intent names, as the system would, and keeps its controller. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startController(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Intent intent) {
        return AppTestBase.<T>startController(intent).get();
    }

    /** Starts the activity that the app last started, as the system would, and keeps its controller. */
    public <T extends Activity> ActivityController<T> startNextController() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        return startController(next);
    }

    public <T extends Activity> T startNext() {
        return this.<T>startNextController().get();
    }

    /** From the launcher intent through the splash countdown to the main screen. */
    public <T extends Activity> T launchFromLauncher() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return startNext();
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews (buttons included) under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The code the account stand-in last sent by SMS: the last 6 characters of its message. */
    public static String smsCode() {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMS");
        String msg = sms.get(sms.size() - 1).msg;
        return msg.substring(msg.length() - 6);
    }

    /** Signs in through the account stand-in the way LoginActivity calls it: a code by SMS, then the code. */
    public static void signIn(String phone) {
        final int[] result = {Integer.MIN_VALUE};
        AccountManager.getInstance().getSMSCode(phone, (code, message) -> result[0] = code);
        waitFor(() -> result[0] != Integer.MIN_VALUE);
        assertEquals(AccountSilentAPI.CODE_SUCCESS, result[0]);
        result[0] = Integer.MIN_VALUE;
        AccountManager.getInstance().smsCodeLogin(phone, smsCode(), (code, message) -> result[0] = code);
        waitFor(() -> result[0] != Integer.MIN_VALUE);
        assertEquals(AccountSilentAPI.CODE_SUCCESS, result[0]);
    }

    /** The row at an adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Drags a SwipeToLoadLayout as a finger would: down with its list at the top (refresh), or up
     * with its list scrolled to the end (load more).
     */
    public static void pull(View swipeLayout, boolean up) {
        RecyclerView list = (RecyclerView) swipeLayout.findViewById(R.id.swipe_target);
        list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        float x = swipeLayout.getWidth() / 2f;
        float from = swipeLayout.getHeight() * (up ? 0.8f : 0.2f);
        float to = swipeLayout.getHeight() * (up ? 0.2f : 0.8f);
        long t = SystemClock.uptimeMillis();
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, to, 0));
        swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
