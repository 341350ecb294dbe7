/*
 * Methods exposed to WebView JavaScript through @JavascriptInterface. Each method uses the stored
 * Context to start intents (share, dial, launch an app), write the clipboard, report Wi-Fi state
 * and version info, read account data from AccountManager, or finish the hosting Activity. The
 * phone number and user id are encrypted with DESedeUtil under one fixed key and then URL-encoded.
 * When nobody is logged in, an empty string is encrypted instead.
 */
package cn.valronor.android.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.L;
import cn.valronor.android.util.NetworkUtil;
import cn.valronor.android.util.SystemUtil;
import cn.valronor.android.util.ToastUtil;

import com.cu.valronor.common.util.DESedeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BaseJsInterface {
    /**
     * The Context may or may not be an Activity, so closePage checks its type before finishing it.
     */
    private Context context;

    public BaseJsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent,
                context.getString(R.string.share)));
    }

    @JavascriptInterface
    public boolean isWifiConnected() {
        return NetworkUtil.isWifiConnected(context);
    }

    @JavascriptInterface
    public void log(String msg) {
        L.logDebug(getClass().getSimpleName() + "::js", msg);
    }

    @JavascriptInterface
    public String getEncryptedPhoneNum() {
        String msisdn = "";
        // The phone number is read only while a user is logged in.
        if (AccountManager.getInstance() != null && AccountManager.getInstance().isLoggedIn()) {
            msisdn = AccountManager.getInstance().getPhoneNumber();
        }
        // A null or empty number becomes "", so the encryption below always gets a non-null input.
        if (TextUtils.isEmpty(msisdn)) {
            msisdn = "";
        }

        String encryptMsisdn = "";

        try {
            // If encryption throws, encryptMsisdn stays "" and the URL-encoding step then also
            // returns "".
            encryptMsisdn = DESedeUtil.encrypt(msisdn, secretKey);
        } catch (Exception e) {
        }

        try {
            // URL-encoding lets the ciphertext travel as a query parameter; for example "+"
            // becomes "%2B", "/" becomes "%2F" and "=" becomes "%3D".
            encryptMsisdn = URLEncoder.encode(encryptMsisdn, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encryptMsisdn;
    }

    @JavascriptInterface
    public int getAppVersionCode() {
        return SystemUtil.getVersionCode(context);
    }

    @JavascriptInterface
    public String getAppVersionName() {
        return SystemUtil.getVersionName(context);
    }

    @JavascriptInterface
    public String getAccessToken() {
        // Returns "" when there is no login or no user info.
        if (AccountManager.getInstance() != null && AccountManager.getInstance().isLoggedIn() &&
                AccountManager.getInstance().getCurrentUserInfo() != null) {
            return AccountManager.getInstance().getCurrentUserInfo().getAccessToken();
        }
        return "";
    }

    @JavascriptInterface
    public void callTel(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openAnotherApplication(String packageName) {
        // This returns null when the package is not installed or has no launcher activity, and
        // that case shows a toast instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.showToast(context, context.getString(R.string.app_not_installed));
        }
    }

    @JavascriptInterface
    public void copyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context
                .CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showToast(context, context.getString(R.string.copyed_to_clipboard));
    }

    /**
     * Both encrypted getters use this same key.
     */
    private static final String secretKey = "<DES_KEY>";

    @JavascriptInterface
    public String getEncryptedUserId() {
        String userId = "";
        if (AccountManager.getInstance() != null && AccountManager.getInstance().isLoggedIn() &&
                AccountManager.getInstance().getCurrentUserInfo() != null) {
            userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
        }
        // Same fallback as for the phone number: a missing id is encrypted as "".
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        String encryptId = "";

        try {
            encryptId = DESedeUtil.encrypt(userId, secretKey);
        } catch (Exception e) {
        }

        try {
            encryptId = URLEncoder.encode(encryptId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encryptId;
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closePage() {
        // The instanceof check alone already rejects null, and only an Activity context is
        // finished.
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
