package com.unicom.push.core.storage;

import android.content.Context;

import com.unicom.push.core.helper.MessageStorageHelper;
import com.unicom.push.core.notification.NotificationUtils;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The push messages of all SDK apps: which were received, which were shown. A message is JSON:
 * "pushid", "appkey", optional "starttime" / "endtime" (ms since 1970: not shown before, dropped
 * after) and "pushinfo" {"title", "desc", "iconUrl", "ext" {...}}.
 */
public class MessageStorage {
    private static final String PUSH_ID = "pushid";

    public static boolean isReceivedMessage(Context context, JSONObject message) {
        return MessageStorageHelper.getInstance(context).hasMessage(message.optString(PUSH_ID));
    }

    public static boolean isDisplayedMessage(Context context, JSONObject message) {
        return MessageStorageHelper.getInstance(context).isDisplayed(message.optString(PUSH_ID));
    }

    public static void addMessage(Context context, JSONObject message) {
        MessageStorageHelper.getInstance(context).addMessage(message);
    }

    public static void saveDisplayMessage(Context context, JSONObject message) {
        MessageStorageHelper.getInstance(context).addDisplayRecord(message.optString(PUSH_ID));
    }

    /**
     * The messages received and not yet shown.
     */
    public static JSONArray getNotShownMessage(Context context) {
        MessageStorageHelper helper = MessageStorageHelper.getInstance(context);
        JSONArray messages = helper.getMessages();
        JSONArray notShown = new JSONArray();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (!helper.isDisplayed(message.optString(PUSH_ID))) {
                notShown.put(message);
            }
        }
        return notShown;
    }

    /**
     * Fills message (the shell's UnicomMessage, reached through its setters since the shell's
     * classes are not visible from here) from body.
     */
    public static void convert(Context context, JSONObject body, Object message) throws Exception {
        Class<?> messageClass = message.getClass();
        messageClass.getMethod("setAppkey", String.class).invoke(message, body.optString("appkey"));
        messageClass.getMethod("setDelay", long.class).invoke(message, getDelay(body));
        JSONObject pushInfo = NotificationUtils.getPushInfo(body);
        if (pushInfo != null) {
            Method getPushInfo = messageClass.getMethod("getPushInfo");
            Object info = getPushInfo.getReturnType().newInstance();
            info.getClass().getMethod("setPushId", long.class).invoke(info, body.optLong(PUSH_ID));
            info.getClass().getMethod("setDesc", String.class).invoke(info, pushInfo.optString("desc"));
            info.getClass().getMethod("setExt", Map.class).invoke(info, NotificationUtils.getExtMap(pushInfo));
            messageClass.getMethod("setPushInfo", getPushInfo.getReturnType()).invoke(message, info);
        }
    }

    /**
     * Sets the delay of message as of now, when it is about to be shown.
     */
    public static void displayMessage(Context context, JSONObject body, Object message) throws Exception {
        message.getClass().getMethod("setDelay", long.class).invoke(message, getDelay(body));
    }

    /**
     * -1 for a message without pushinfo or past its endtime, else the time left until its
     * starttime (0: now).
     */
    private static long getDelay(JSONObject body) {
        long now = System.currentTimeMillis();
        long end = body.optLong("endtime");
        if (NotificationUtils.getPushInfo(body) == null || (end > 0 && now > end)) {
            return -1;
        }
        return Math.max(0, body.optLong("starttime") - now);
    }
}
