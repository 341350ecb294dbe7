/*
 * Each list is kept as the text of a JSON array. Every read parses it again from the preferences,
 * and every add rewrites the whole array and commits it. All public methods lock the one shared
 * instance, so the check for a duplicate and the write that follows are not interleaved within the
 * process. An entry whose push id is already present is skipped, so syncAllData can take
 * overlapping data from several apps without making copies.
 */
package com.unicom.push.core.helper;

import android.content.Context;

import com.unicom.android.msg.protocol.utils.MsgSharedStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the push messages received (as their JSON) and the push ids of those shown, in the
 * msg_store_message preferences. The SDK apps share both through PushReceiver's sync data.
 */
public class MessageStorageHelper {
    private static final String KEY_MESSAGES = "messages";
    private static final String KEY_DISPLAY_RECORD = "display_record";
    private static final String PUSH_ID = "pushid";

    private static MessageStorageHelper instance;

    private final MsgSharedStore store;

    private MessageStorageHelper(Context context) {
        store = new MsgSharedStore(context, "msg_store_message");
    }

    public static synchronized MessageStorageHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MessageStorageHelper(context);
        }
        return instance;
    }

    /**
     * A missing key reads as "[]". Stored text that does not parse also gives an empty array, and
     * the next add then overwrites that text.
     */
    private JSONArray getArray(String key) {
        try {
            return new JSONArray(store.getString(key, "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    private void putArray(String key, JSONArray array) {
        store.putString(key, array.toString());
        // The commit comes straight after each put, so every add is on disk before the method
        // returns.
        store.commit();
    }

    public synchronized JSONArray getMessages() {
        return getArray(KEY_MESSAGES);
    }

    public synchronized JSONArray getDisplayRecord() {
        return getArray(KEY_DISPLAY_RECORD);
    }

    public synchronized boolean hasMessage(String pushId) {
        JSONArray messages = getMessages();
        for (int i = 0; i < messages.length(); i++) {
            // optString gives "" for a message without pushid, so such a message counts as a match
            // when "" is searched for.
            if (pushId.equals(messages.optJSONObject(i).optString(PUSH_ID))) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isDisplayed(String pushId) {
        JSONArray record = getDisplayRecord();
        for (int i = 0; i < record.length(); i++) {
            if (pushId.equals(record.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addMessage(JSONObject message) {
        // Only the push id is compared: a second message with a pushid already stored is dropped
        // even if its other fields differ, and the first copy stays.
        if (!hasMessage(message.optString(PUSH_ID))) {
            // getMessages returns a freshly parsed array, so the message is appended to that array
            // and the whole array is stored again.
            putArray(KEY_MESSAGES, getMessages().put(message));
        }
    }

    public synchronized void addDisplayRecord(String pushId) {
        if (!isDisplayed(pushId)) {
            putArray(KEY_DISPLAY_RECORD, getDisplayRecord().put(pushId));
        }
    }

    /**
     * The data for the other SDK apps: all messages and the display record.
     */
    public synchronized JSONObject getSyncAllData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_MESSAGES, getMessages());
            data.put(KEY_DISPLAY_RECORD, getDisplayRecord());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Adds the messages and display records of another SDK app that this one lacks.
     */
    public synchronized void syncAllData(JSONObject data) {
        // A missing or non-array value gives null, and the loop then does nothing.
        JSONArray messages = data.optJSONArray(KEY_MESSAGES);
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message != null) {
                // Each new message is committed on its own, so syncing n new messages writes the
                // preferences n times.
                addMessage(message);
            }
        }
        JSONArray record = data.optJSONArray(KEY_DISPLAY_RECORD);
        for (int i = 0; record != null && i < record.length(); i++) {
            // optString turns a non-string entry into its text, and "" for a null one, before that
            // value is compared and stored.
            addDisplayRecord(record.optString(i));
        }
    }
}
