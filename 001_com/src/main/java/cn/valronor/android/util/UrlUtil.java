package cn.valronor.android.util;

import android.content.Context;
import android.text.TextUtils;

import cn.valronor.android.account.manager.AccountManager;

import com.cu.valronor.common.util.DESedeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * url utility class.
 */
public class UrlUtil {
    private static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER";

    private UrlUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 在Url后面增加公共的参数.
     * 
     * @param context
     *            The context of the application.
     * @param url
     *            目标Url
     * @return 增加公共参数之后的url.
     */
    public static String appendCommonParams(Context context, String url) {
        // A null url gives "" rather than null.
        if (null == url) {
            return "";
        }

        String m = "";
        String userid = "";
        // m and userid stay "" unless the user is logged in and has user info. The isEmpty checks
        // below turn null values from the getters into "".
        if (AccountManager.getInstance().isLoggedIn() && null != AccountManager.getInstance()
                && null != AccountManager.getInstance().getCurrentUserInfo()) {
            m = AccountManager.getInstance().getPhoneNumber();
            userid = AccountManager.getInstance().getCurrentUserInfo().getUserId();
        }
        if (TextUtils.isEmpty(m)) {
            m = "";
        }
        if (TextUtils.isEmpty(userid)) {
            userid = "";
        }

        String preassemble = ChannelUtil.getChannel(context);
        if (TextUtils.isEmpty(preassemble)) {
            preassemble = "";
        }
        String IMSI = SystemUtil.getSubscriberId(context);
        String IMEI = SystemUtil.getDeviceId(context);
        String encUserid;
        String encM;
        String encImei;
        String encImsi;
        // If any encryption fails, the url is returned unchanged, with none of the common
        // parameters.
        try {
            encUserid = DESedeUtil.encrypt(userid, ENCRYPT_KEY);
            encM = DESedeUtil.encrypt(m, ENCRYPT_KEY);
            encImei = DESedeUtil.encrypt(IMEI, ENCRYPT_KEY);
            encImsi = DESedeUtil.encrypt(IMSI, ENCRYPT_KEY);
        } catch (Exception e1) {
            e1.printStackTrace();
            return url;
        }
        String commonParam = "";
        try {
            // Only the four encrypted values go through URLEncoder; preassemble is appended as it
            // is. The device identifiers go only in their encrypted form.
            commonParam = "preassemble" + "=" + preassemble + "&" + "userid"
                    + "=" + URLEncoder.encode(encUserid, "UTF-8") + "&" + "m"
                    + "=" + URLEncoder.encode(encM, "UTF-8") + "&" + "imei"
                    + "=" + URLEncoder.encode(encImei, "UTF-8") + "&" + "imsi"
                    + "=" + URLEncoder.encode(encImsi, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return url;
        }
        // For "x" the result is "x?preassemble=…". For "x?a=1" it is "x?a=1&preassemble=…". A url
        // already ending in "?" gets the parameters directly.
        if (!url.contains("?")) {
            url += "?";
        }
        if (url.endsWith("?")) {
            url += commonParam;
        } else {
            url += "&" + commonParam;
        }

        return url;
    }
}
