package cn.valronor.android.util;

import android.content.Context;
import android.text.TextUtils;

import cn.valronor.android.account.manager.AccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Http utility class.
 */
public class HttpUtil {

    /**
     * Create common request parameters.
     * @param context
     *            The context of the application.
     * @return Common request parameters.
     */
    public static Map<String, String> buildCommonParams(Context context) {
        // Builds a new map on every call. The timestamp records when this map was built.
        Map<String, String> commonParams = new HashMap<String, String>();
        commonParams.put("clientVersion", SystemUtil.getVersionName(context));
        commonParams.put("osVersion", SystemUtil.getOsRelease());
        // Each ID is read twice. An empty ID is replaced by fifteen zeros, so the "imsi" and
        // "imei" keys are never empty.
        commonParams.put("imsi", TextUtils.isEmpty(SystemUtil.getSubscriberId(context)) ? "000000000000000"
                : SystemUtil.getSubscriberId(context));
        commonParams.put("imei", TextUtils.isEmpty(SystemUtil.getDeviceId(context)) ? "000000000000000"
                : SystemUtil.getDeviceId(context));
        commonParams.put("preassemble", ChannelUtil.getChannel(context));
        commonParams.put("model", SystemUtil.getModel());
        // The "phone" key is always present; it is "" when logged out.
        commonParams.put("phone", AccountManager.getInstance().isLoggedIn() ? AccountManager.getInstance().getPhoneNumber() : "");
        commonParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return commonParams;
    }
}
