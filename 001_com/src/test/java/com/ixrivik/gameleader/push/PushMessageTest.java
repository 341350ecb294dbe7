/*
 * Sends broadcasts to PushReceiver the way the push service does and checks what the push core
 * makes of them. It covers notifications on a channel chosen by show type, commands rebroadcast to
 * the app, duplicate and foreign-appkey filtering, and taps with their feedback broadcast and
 * stored click record. message builds the JSON body, and sync, show and tap send it and then idle
 * the main looper so the receiver's work has run. notification finds a shown notification under
 * the hashCode of its push id.
 */
package com.ixrivik.gameleader.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.ui.activity.MainActivity;
import com.ixrivik.gameleader.ui.activity.SplashActivity;
import com.unicom.push.core.storage.MessageStorage;
import com.unicom.push.shell.PushReceiver;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages, as the push service hands them to the app: the SYNC broadcasts that PushReceiver
 * handles, a notification shown through the core, and its tap. Each test uses its own push ids,
 * since the core keeps its message record (a singleton) for the whole process, across tests.
 */
public class PushMessageTest extends AppTestBase {

    /**
     * Messages must carry this app key to be shown or handled; the tests check that messages under
     * any other key are ignored.
     */
    private static final String APPKEY = "PUSH_APPKEY_PLACEHOLDER";
    private static final String FEEDBACK = "com.unicom.android.pushservice.action.FEEDBACK";
    /**
     * Click target for click type 18, given as a class name string and resolved to MainActivity
     * through the package manager below.
     */
    private static final String ACTIVITY = "com.ixrivik.gameleader.ui.activity.MainActivity";

    @Test
    public void deliveredMessageIsShownAndItsTapOpensItsTarget() throws Exception {
        // The app's start started push: the push service's keep-alive check is set.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The keep-alive alarm is set asynchronously after the app starts, so the test waits for
        // it before reading it.
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        assertEquals(PushReceiver.PUSH_SYNC_ACTION,
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());

        // Sync type 8 delivers a received message: a notification (type 0) on the plain channel
        // (show type 0) whose tap (click type 18) opens ACTIVITY.
        sync(8, message("2001", APPKEY, "0", "0", "18", ACTIVITY));
        waitFor(() -> notification("2001") != null);
        Notification shown = notification("2001");
        assertEquals("Title 2001", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text 2001", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the content intent does what a tap does; idling lets the resulting broadcast and
        // activity start run before they are read.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ACTIVITY, opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        // A handled tap sends a FEEDBACK broadcast with extra_type 2 and the message JSON, and
        // appends the message to the click record.
        Intent feedback = lastBroadcast(FEEDBACK);
        assertEquals("for this app alone", app.getPackageName(), feedback.getPackage());
        assertEquals(2, feedback.getIntExtra("extra_type", 0));
        assertEquals("2001", new JSONObject(feedback.getStringExtra("message_info")).getString("pushid"));
        assertTrue(clickRecord().contains("\"pushid\":\"2001\""));

        // Click type 19 opens clickUrl itself with ACTION_VIEW.
        sync(8, message("2002", APPKEY, "0", "0", "19", "http://example.com/news/7"));
        waitFor(() -> notification("2002") != null);
        notification("2002").contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent url = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals(Uri.parse("http://example.com/news/7"), url.getData());
    }

    @Test
    public void notificationTypes() throws Exception {
        // Show type 0 posts on the plain channel and show type 1 on the float channel.
        show(message("2101", APPKEY, "0", "0", "18", ACTIVITY));
        assertEquals("unicom_push", notification("2101").getChannelId());

        show(message("2102", APPKEY, "0", "1", "18", ACTIVITY));
        assertEquals("unicom_push_float", notification("2102").getChannelId());

        // A command is handed on to this app alone as a MESSAGE broadcast; nothing is shown.
        show(message("2103", APPKEY, "1", "0", "18", ACTIVITY));
        assertNull(notification("2103"));
        Intent command = lastBroadcast("com.unicom.android.pushservice.action.MESSAGE");
        assertEquals(app.getPackageName(), command.getPackage());
        assertEquals("2103", new JSONObject(command.getStringExtra("message_info")).getString("pushid"));

        // Received (type 8): stored by the core, then handed on to be shown.
        String received = message("2104", APPKEY, "0", "0", "18", ACTIVITY);
        sync(8, received);
        // The core stores the message as received before it is shown.
        assertTrue(MessageStorage.isReceivedMessage(app, new JSONObject(received)));
        waitFor(() -> notification("2104") != null);
    }

    @Test
    public void shownOnceAndOnlyForThisAppKey() throws Exception {
        String message = message("2201", APPKEY, "0", "0", "18", ACTIVITY);
        show(message);
        assertNotNull(notification("2201"));
        // The notification is cancelled and the same push id is shown again. Nothing appears, so
        // the core remembers ids it has shown rather than relying on the notification still being
        // posted.
        manager().cancelAll();
        show(message);
        assertNull(notification("2201"));

        // A message for another app key is not shown.
        show(message("2202", "OTHER_APPKEY", "0", "0", "18", ACTIVITY));
        assertNull(notification("2202"));

        // A message without pushinfo posts no notification at all.
        show(new JSONObject().put("pushid", "2203").put("appkey", APPKEY).toString());
        assertEquals(0, shadowOf(manager()).size());
    }

    @Test
    public void tapTypesAndAppKeyCheck() throws Exception {
        // Another app's message: no feedback, no click record, nothing opened.
        tap(18, message("2301", "OTHER_APPKEY", "0", "0", "18", ACTIVITY));
        assertNull(lastBroadcast(FEEDBACK));
        assertEquals("", clickRecord());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Click type 17 starts SplashActivity, and its empty clickUrl is ignored.
        tap(17, message("2302", APPKEY, "0", "0", "17", ""));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // Click type 21 opens nothing, but it still sends feedback with extra_type 6 and is added
        // to the click record.
        tap(21, message("2303", APPKEY, "0", "0", "21", ""));
        assertEquals(6, lastBroadcast(FEEDBACK).getIntExtra("extra_type", 0));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(clickRecord().contains("\"pushid\":\"2303\""));
    }

    /**
     * type 0 is a notification and 1 a command; showType picks the channel; clickType and clickUrl
     * decide what a tap does. Title and text are derived from the push id, so 2001 gives "Title
     * 2001" and "Text 2001".
     */
    private static String message(String pushId, String appKey, String type, String showType, String clickType,
                                  String clickUrl) throws JSONException {
        JSONObject ext = new JSONObject().put("type", type).put("showType", showType)
                .put("clickType", clickType).put("clickUrl", clickUrl);
        JSONObject pushInfo = new JSONObject().put("title", "Title " + pushId).put("desc", "Text " + pushId)
                .put("iconUrl", "").put("ext", ext);
        return new JSONObject().put("pushid", pushId).put("appkey", appKey).put("pushinfo", pushInfo).toString();
    }

    private void sync(int syncType, String body) {
        // Sync type and body go in the extras PushReceiver reads; idling runs the receiver and
        // anything it posts.
        app.sendBroadcast(new Intent(PushReceiver.PUSH_SYNC_ACTION).putExtra(PushReceiver.PUSH_SYNC_ACTION_TYPE, syncType)
                .putExtra(PushReceiver.PUSH_SYNC_ACTION_BODY, body));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service's "show this message now" (sync type 7). */
    private void show(String message) {
        sync(7, message);
    }

    private void tap(int clickType, String message) {
        // Sends the tap broadcast directly, without a shown notification. The click type travels
        // both as an extra and inside the message's ext.
        app.sendBroadcast(new Intent(PushReceiver.PUSH_NOTIFICATION_ACTION)
                .putExtra(PushReceiver.PUSH_NOTIFICATION_ACTION_TYPE, clickType)
                .putExtra(PushReceiver.PUSH_NOTIFICATION_ACTION_BODY, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager manager() {
        return app.getSystemService(NotificationManager.class);
    }

    private Notification notification(String pushId) {
        // The core posts each notification under pushId.hashCode(); the result is null when none
        // is shown.
        return shadowOf(manager()).getNotification(pushId.hashCode());
    }

    private Intent lastBroadcast(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        // Earlier calls in the same test leave their broadcasts in the list, so the last match is
        // the newest one; null when none matches.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private String clickRecord() {
        // Read straight from the core's shared preferences; the result is empty when nothing has
        // been recorded.
        return app.getSharedPreferences("msg_store_click", Context.MODE_PRIVATE).getString("click_record", "");
    }
}
