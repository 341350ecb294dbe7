package com.unicom.push.core.notification;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads a push message's JSON: its "pushinfo" object (title, desc, iconUrl) and that object's
 * "ext" values (type, showType, clickType, clickUrl, ...).
 */
public class NotificationUtils {

    public static JSONObject getPushInfo(JSONObject message) {
        return message == null ? null : message.optJSONObject("pushinfo");
    }

    /**
     * The ext values as text; empty when there are none.
     */
    public static Map<String, String> getExtMap(JSONObject pushInfo) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject ext = pushInfo == null ? null : pushInfo.optJSONObject("ext");
        if (ext != null) {
            Iterator<String> keys = ext.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, ext.optString(key));
            }
        }
        return map;
    }

    public static String getValue(JSONObject pushInfo, String key) {
        return pushInfo == null ? "" : pushInfo.optString(key);
    }
}
