package com.unicom.push.core.storage;

import android.content.Context;
import android.content.pm.PackageManager;

import com.unicom.android.msg.protocol.utils.MsgSharedStore;
import com.unicom.push.core.DataFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK apps known to this one (its own info and the infos the others announced), and the
 * election among them: the app with the highest core lib version, then the smallest package name,
 * runs the push service. Every app elects from the same infos, so exactly one wins.
 */
public class AppStorage {
    private static final String PACKAGE_NAME = "package_name";
    private static final String APPKEY = "appkey";
    private static final String SDK_VERSION = "sdk_version";
    private static final String KEY_LAST_UPDATE_TIME = "last_update_time";

    private static JSONObject currentAppInfo;

    private final Context context;
    private final Map<String, JSONObject> appInfos = new HashMap<String, JSONObject>();

    public AppStorage(Context context) {
        this.context = context;
        resetAppStorage(context);
    }

    public static synchronized JSONObject getCurrentAppInfo(Context context, boolean forceUpdate) throws JSONException {
        if (currentAppInfo == null || forceUpdate) {
            currentAppInfo = new JSONObject()
                    .put(PACKAGE_NAME, context.getPackageName())
                    .put(APPKEY, DataFactory.getCurrentAppKey(context))
                    .put(SDK_VERSION, DataFactory.getSDKVersion());
        }
        return currentAppInfo;
    }

    public synchronized void resetAppStorage(Context context) {
        appInfos.clear();
        try {
            addAppInfo(context, getCurrentAppInfo(context, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized void addAppInfo(Context context, JSONObject info) {
        if (info != null) {
            appInfos.put(info.optString(PACKAGE_NAME), info);
        }
    }

    private JSONObject getWinner(boolean byVersionOnly) {
        JSONObject winner = null;
        for (JSONObject info : appInfos.values()) {
            if (winner == null) {
                winner = info;
                continue;
            }
            int diff = info.optInt(SDK_VERSION) - winner.optInt(SDK_VERSION);
            if (diff > 0 || (diff == 0 && !byVersionOnly
                    && info.optString(PACKAGE_NAME).compareTo(winner.optString(PACKAGE_NAME)) < 0)) {
                winner = info;
            }
        }
        return winner;
    }

    /**
     * Whether this app runs the push service.
     */
    public synchronized boolean hasGotPriority() {
        return context.getPackageName().equals(getWinner(false).optString(PACKAGE_NAME));
    }

    /**
     * Whether the SDK apps carry core libs of different versions.
     */
    public synchronized boolean needSyncCoreLib() {
        for (JSONObject info : appInfos.values()) {
            if (info.optInt(SDK_VERSION) != DataFactory.getSDKVersion()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether this app's core lib is the newest, so that the others take it from this one.
     */
    public synchronized boolean isBasedOnSelf() {
        return getWinner(true).optInt(SDK_VERSION) == DataFactory.getSDKVersion();
    }

    /**
     * Whether this app was installed again (updated) since the last check.
     */
    public synchronized boolean isUpdated() {
        long updateTime;
        try {
            updateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        MsgSharedStore store = new MsgSharedStore(context, "msg_store");
        String last = store.getString(KEY_LAST_UPDATE_TIME, "");
        store.putString(KEY_LAST_UPDATE_TIME, String.valueOf(updateTime));
        store.commit();
        return last.length() > 0 && !last.equals(String.valueOf(updateTime));
    }
}
