/*
 * Signs in, opens the news detail screen for one article and, once its WebView has started
 * loading, takes the JavaScript interface registered as "valronor". It then calls each bridge
 * method the page can reach and checks what Robolectric's shadows recorded: the started intents,
 * the log, the toast, the clipboard and whether the activity is finishing. Started activities are
 * read from a queue, so each check takes the intent of the call just before it. The calls share
 * one signed-in user, whose phone number and user id come back from the bridge encrypted.
 */
package com.ixrivik.gameleader.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.webview.BaseJsInterface;

import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;
import com.ixrivik.gameleader.util.TestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;

/** A page in the news detail WebView calls each method of the JavaScript bridge. */
public class JsBridgeTest extends AppTestBase {

    /**
     * TestSupport.decrypt uses this key to turn the bridge's encrypted phone number and user id
     * back into plain text.
     */
    private static final String DES_KEY = "<DES_KEY>"; // BaseJsInterface's key, as the first commit gives it

    @Test
    public void newsDetailPageCanCallEachBridgeMethod() throws Exception {
        // This number is the one the decrypted phone number must match further down.
        signIn("13800000011");
        NewsDetailActivity activity = start(new Intent(app, NewsDetailActivity.class).putExtra("id", "1001"));
        WebView webView = activity.findViewById(R.id.news_detail_wv);
        // Waits until the activity has asked the WebView to load a page, so the WebView is set up
        // before its interface is looked up.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The bridge is looked up by the name the page uses for it, "valronor".
        BaseJsInterface js = (BaseJsInterface) shadowOf(webView).getJavascriptInterface("valronor");

        js.shareText("Read this");
        // getNextStartedActivity removes the intent it returns, so later checks do not see this
        // chooser again.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Read this", send.getStringExtra(Intent.EXTRA_TEXT));

        // The test expects the default shadow network not to be Wi-Fi, so this is false until a
        // Wi-Fi connection is set just below.
        assertFalse("on the mobile network", js.isWifiConnected());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        assertTrue("on Wi-Fi", js.isWifiConnected());

        js.log("hello from the page");
        // The newest entry is last, so the message just logged is read from the end of the list.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BaseJsInterface::js");
        assertEquals("hello from the page", logs.get(logs.size() - 1).msg);

        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertEquals(info.versionCode, js.getAppVersionCode());
        assertEquals(info.versionName, js.getAppVersionName());

        String token = AccountManager.getInstance().getCurrentUserInfo().getAccessToken();
        assertFalse(token.isEmpty());
        assertEquals(token, js.getAccessToken());
        // The bridge returns the encrypted value URL-encoded, so it is decoded first and then
        // decrypted with DES_KEY.
        assertEquals("13800000011", TestSupport.decrypt(URLDecoder.decode(js.getEncryptedPhoneNum(), "UTF-8"), DES_KEY));
        assertEquals(AccountManager.getInstance().getCurrentUserInfo().getUserId(),
                TestSupport.decrypt(URLDecoder.decode(js.getEncryptedUserId(), "UTF-8"), DES_KEY));

        // The bridge opens the dialer with the number filled in and places no call.
        js.callTel("10010");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10010", dial.getDataString());

        // The bridge's own R points at the app's strings by number.
        js.openAnotherApplication("com.example.not.installed");
        // Null means no activity was started, because the queue was emptied by the earlier reads.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());

        js.copyToClipboard("Copied from the page");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Copied from the page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copyed_to_clipboard), ShadowToast.getTextOfLatestToast());

        // Closing the page finishes the hosting activity.
        js.closePage();
        assertTrue(activity.isFinishing());
    }
}
