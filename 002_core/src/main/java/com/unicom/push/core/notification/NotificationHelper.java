/*
 * Appends one entry per tap to a JSON array kept as text under "click_record" in
 * "msg_store_click", and commits it.
 */
package com.unicom.push.core.notification;

import android.content.Context;

import com.unicom.android.msg.protocol.utils.MsgSharedStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

    /**
     * Records a tap on a push notification (push id and time) in msg_store_click, "click_record".
     */
    public static void recordClickEnvent(Context context, JSONObject message) throws JSONException {
        // A null message records nothing and throws nothing.
        if (message == null) {
            return;
        }
        MsgSharedStore store = new MsgSharedStore(context, "msg_store_click");
        JSONArray record = new JSONArray(store.getString("click_record", "[]"));
        // Entries are not merged: tapping the same push twice adds two entries with the same
        // pushid and different times.
        record.put(new JSONObject().put("pushid", message.optString("pushid")).put("time", System.currentTimeMillis()));
        store.putString("click_record", record.toString());
        store.commit();
    }
}
