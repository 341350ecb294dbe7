package com.unicom.push.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.android.msg.protocol.utils.MsgSharedStore;
import com.unicom.push.core.DataFactory;

public class Constant {

    /**
     * The address the core lib is updated from: the push provider's host and port that the push
     * service keeps in msg_store_service (host, when given, is "host:port"), the app key and the
     * core lib version. "" while no provider is known.
     */
    public static String buildUpdateUrl(Context context, String host) {
        if (TextUtils.isEmpty(host)) {
            MsgSharedStore store = new MsgSharedStore(context, "msg_store_service");
            String providerHost = store.getString("msg_provider_host", "");
            if (TextUtils.isEmpty(providerHost)) {
                return "";
            }
            host = providerHost + ":" + store.getString("msg_provider_port", "");
        }
        return "http://" + host + "/update?appkey=" + DataFactory.getCurrentAppKey(context)
                + "&sdkversion=" + DataFactory.getSDKVersion();
    }
}
