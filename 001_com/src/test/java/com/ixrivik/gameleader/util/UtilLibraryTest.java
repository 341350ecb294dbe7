/*
 * Exercises the util library through the app. It covers the common parameters on a news page URL
 * and from HttpUtil, UrlUtil's rules for appending them, and the crash handler's log file and
 * hand-off. It also covers the file, image, system, toast and log helpers the screens call. The
 * tests rely on what the app's start sets up, such as the default uncaught-exception handler.
 * Encrypted URL parameters are checked by decrypting them with TestSupport.decrypt and URL_KEY.
 */
package com.ixrivik.gameleader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Toast;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.ChannelUtil;
import cn.valronor.android.util.FileUtil;
import cn.valronor.android.util.HttpUtil;
import cn.valronor.android.util.ImageUtil;
import cn.valronor.android.util.L;
import cn.valronor.android.util.SystemUtil;
import cn.valronor.android.util.ToastUtil;
import cn.valronor.android.util.UrlUtil;
import cn.valronor.android.util.manager.AppException;
import cn.valronor.android.util.manager.AppExceptionManager;

import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.ui.activity.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The util library as the app uses it: common URL parameters, the crash log, and the calls the screens make. */
public class UtilLibraryTest extends AppTestBase {

    /**
     * The encrypted parameters userid, m, imei and imsi all decrypt with this key.
     */
    private static final String URL_KEY = "ENCRYPT_KEY_PLACEHOLDER"; // UrlUtil's key, as the first commit gives it

    @Test
    public void newsPageUrlCarriesTheCommonParamsWithTheChannel() throws Exception {
        // The signed-in number becomes m and phone, and the shadow device id becomes imei.
        signIn("13800000012");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        NewsDetailActivity activity = start(new Intent(app, NewsDetailActivity.class).putExtra("id", "1002"));
        WebView webView = activity.findViewById(R.id.news_detail_wv);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl());

        // No channel entry in the APK here: the channel is the built-in agent with the app's version.
        String channel = ChannelUtil.getChannel(app);
        // The channel has ten fields separated by ">", and getChannelCode returns the eighth,
        // "dev".
        assertEquals("Android-v2.0>Common>V1.0>20170308>NA>NA>NA>dev>NA>NA", channel);
        assertEquals("dev", ChannelUtil.getChannelCode(app));

        // With the query cleared, what remains is the page URL built from baseUrl and the id 1002.
        assertEquals(baseUrl() + "page/news/1002.html", url.buildUpon().clearQuery().build().toString());
        assertEquals(channel, url.getQueryParameter("preassemble"));
        String userId = AccountManager.getInstance().getCurrentUserInfo().getUserId();
        assertEquals(userId, TestSupport.decrypt(url.getQueryParameter("userid"), URL_KEY));
        assertEquals("13800000012", TestSupport.decrypt(url.getQueryParameter("m"), URL_KEY));
        assertEquals("860000000000001", TestSupport.decrypt(url.getQueryParameter("imei"), URL_KEY));
        // Parameter names are case-sensitive, and only the encrypted lowercase imei is present.
        assertNull("no plain copy", url.getQueryParameter("IMEI"));
        // With no SIM, the URL carries an encrypted empty IMSI, while buildCommonParams below
        // fills in fifteen zeros instead.
        assertEquals("", TestSupport.decrypt(url.getQueryParameter("imsi"), URL_KEY));

        // HttpUtil gives the same values unencrypted, together with version and model.
        Map<String, String> params = HttpUtil.buildCommonParams(app);
        assertEquals(channel, params.get("preassemble"));
        assertEquals("1.0", params.get("clientVersion"));
        assertEquals("860000000000001", params.get("imei"));
        assertEquals("no SIM: fifteen zeros", "000000000000000", params.get("imsi"));
        assertEquals("13800000012", params.get("phone"));
        assertEquals(Build.MODEL, params.get("model"));
    }

    @Test
    public void commonParamsAppendToUrlsWithAndWithoutQuery() {
        String plain = UrlUtil.appendCommonParams(app, "http://host/page");
        assertTrue(plain, plain.startsWith("http://host/page?preassemble="));
        String params = plain.substring("http://host/page?".length());
        // The parameters come in this fixed order; each name is the part of a pair before its
        // first "=".
        assertEquals(Arrays.asList("preassemble", "userid", "m", "imei", "imsi"),
                Arrays.stream(params.split("&")).map(p -> p.substring(0, p.indexOf('='))).collect(Collectors.toList()));

        // A URL that already has a query gets "&" and then the parameters. A trailing "?" takes
        // them directly with no extra "&", and null gives an empty string.
        assertEquals("http://host/page?a=1&" + params, UrlUtil.appendCommonParams(app, "http://host/page?a=1"));
        assertEquals("http://host/page?" + params, UrlUtil.appendCommonParams(app, "http://host/page?"));
        assertEquals("", UrlUtil.appendCommonParams(app, null));
    }

    @Test
    public void uncaughtExceptionWritesTheCrashLog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue("installed by the app's start", Thread.getDefaultUncaughtExceptionHandler() instanceof AppException);
        // Installed over the system's handler, it hands the crash on to it, which ends the process.
        List<Throwable> handedOn = new ArrayList<>();
        // Set before init, so this lambda becomes the handler that AppException hands the crash on
        // to; the crash is recorded here instead of ending the test process.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        AppExceptionManager.getInstance().init(app);

        // The exception goes uncaught on its own thread and so reaches the default handler. The
        // handler runs on that thread before it ends, so join returns only after the log is
        // written.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash in a worker");
        });
        worker.start();
        worker.join();

        String pkg = app.getPackageName();
        // The log path is external storage, then the package name as a folder, then the package
        // name with ".log".
        File log = new File(Environment.getExternalStorageDirectory(), pkg + File.separator + pkg + ".log");
        List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
        // The first line is a timestamp in yyyy.MM.dd HH:mm:ss form.
        assertTrue(lines.get(0), lines.get(0).matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(lines.containsAll(Arrays.asList("App VersionName:1.0", "App VersionCode:1",
                "OS Version:" + Build.VERSION.RELEASE, "SDK Version:" + Build.VERSION.SDK_INT,
                "Brand:" + Build.BRAND, "Model:" + Build.MODEL, "CPU ABI:" + Build.CPU_ABI,
                "java.lang.IllegalStateException: crash in a worker")));
        // A stack frame from this test class shows that the stack trace was written too.
        assertTrue(lines.stream().anyMatch(l -> l.trim().startsWith("at " + getClass().getName())));
        assertEquals("crash in a worker", handedOn.get(0).getMessage());
    }

    @Test
    public void utilCallsTheScreensUse() throws Exception {
        // FileUtil: the played-games cache (GameCacheManager) in the cache dir.
        String cache = FileUtil.getCacheDirPath(app) + File.separator + "HumanPlayedGameList.data";
        // Objects are serialized to a file, and reading a missing file returns null rather than
        // throwing.
        assertTrue(FileUtil.writeObject(cache, new ArrayList<>(Arrays.asList("g1", "g2"))));
        assertEquals(Arrays.asList("g1", "g2"), FileUtil.readObject(cache));
        assertNull(FileUtil.readObject(cache + ".missing"));

        // ImageUtil: the splash ad picture saved on external storage (SplashInfoManager, SplashActivity).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(FileUtil.isExternalStorageMounted());
        String dir = FileUtil.getExternalStorageDirPath() + File.separator + "splash";
        assertTrue(ImageUtil.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), dir, "ad.jpg"));
        assertTrue(new File(dir, "ad.jpg").length() > 0);
        // A null bitmap returns false and creates no file.
        assertFalse(ImageUtil.saveBitmap(null, dir, "none.jpg"));
        assertFalse(new File(dir, "none.jpg").exists());

        // SystemUtil: version (FeedBackActivity), installed packages, foreground.
        assertEquals(1, SystemUtil.getVersionCode(app));
        assertTrue(SystemUtil.isPackageInstalled(app, app.getPackageName()));
        assertFalse(SystemUtil.isPackageInstalled(app, "com.example.not.installed"));
        // The foreground check reads the importance of the process named after the package, so the
        // same record is reported twice, once per importance.
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), 1, null);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        assertTrue("foreground", SystemUtil.isAppInForeground(app));
        process.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        assertFalse("background", SystemUtil.isAppInForeground(app));

        // ToastUtil: a new toast replaces the one shown.
        ToastUtil.showToast(app, "first");
        // The first toast is kept so the test can see that the next one cancels it.
        Toast first = ShadowToast.getLatestToast();
        ToastUtil.showLongToast(app, "second");
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // This cancels whichever toast is current, here the second one.
        ToastUtil.cancelCurrentToast();
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());

        // L: the Me tab's debug switch turns logging off and on.
        try {
            L.setEnabled(false);
            L.logDebug("UtilLibraryTest", "hidden");
            assertFalse(L.isEnabled());
        } finally {
            L.setEnabled(true);
        }
        L.logDebug("UtilLibraryTest", "shown");
        // Only "shown" appears, because the message sent while logging was off was dropped.
        assertEquals(Collections.singletonList("shown"),
                ShadowLog.getLogsForTag("UtilLibraryTest").stream().map(i -> i.msg).collect(Collectors.toList()));
    }
}
