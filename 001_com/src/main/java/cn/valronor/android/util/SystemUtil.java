package cn.valronor.android.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

/**
 * System related utility class.
 */
public class SystemUtil {
    private SystemUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Get the device brand.
     * @return The device brand.
     */
    public static String getBrand() {
        String brand;

        brand = Build.BRAND;
        // Normalizes a null or empty Build.BRAND to "".
        return TextUtils.isEmpty(brand) ? "" : brand;
    }

    /**
     * Check if the specified package is installed.
     * @param context
     *            The context of the application.
     * @param packageName
     *            The application package name.
     * @return true if the specified package is installed, false otherwise.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name returns false without querying PackageManager.
        if (packageName != null && !"".equals(packageName)) {
            try {
                PackageManager pckMan = context.getPackageManager();
                // getApplicationInfo throws NameNotFoundException for an absent package, which
                // lands in the empty catch below.
                ApplicationInfo appInfo = pckMan.getApplicationInfo(packageName, 0);
                if (appInfo != null) {
                    return true;
                }
            } catch (NameNotFoundException e) {
            }
        }

        return false;
    }

    /**
     * Get the device model.
     * @return The device model.
     */
    public static String getModel() {
        String model;

        model = Build.MODEL;
        return TextUtils.isEmpty(model) ? "" : model;
    }

    /**
     * Get the SIM card subscriber ID.
     * @param context
     *            The context of the application.
     * @return The SIM card subscriber ID.
     */
    public static String getSubscriberId(Context context) {

        String id = "";
        TelephonyManager tm = getTelephonyManager(context);
        if (tm != null) {
            try {
                // This can throw SecurityException when READ_PHONE_STATE is not granted. The
                // exception is printed, and the result falls back to "".
                id = tm.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (id == null)
                id = "";
        }
        // Returns "" for a null context, no telephony service, an exception or a null ID.
        return id;
    }

    /**
     * Get the device ID from the phone.
     * @param context
     *            The context of the application.
     * @return The device ID. It is imei for GSM network and meid for CDMA
     *         network.
     */
    public static String getDeviceId(Context context) {
        String imei = "";
        TelephonyManager tm = getTelephonyManager(context);
        if (tm != null) {
            try {
                // Same fallbacks as getSubscriberId: any exception or null ID leaves "".
                imei = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imei == null)
                imei = "";
        }
        return imei;
    }

    /**
     * Get the TelephonyManager.
     * @param context
     *            The context of the application.
     * @return The TelephonyManager.
     */
    private static TelephonyManager getTelephonyManager(Context context) {
        // A null context gives null; the ID getters turn that into "".
        if (context == null)
            return null;

        // get telephony manager from context
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Get the version code of the application.
     * @param context
     *            The context of the application.
     * @return The version code of the application.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        // 0 doubles as the value for "package not found".
        return 0;
    }

    /**
     * Get the OS version.
     * @return The OS version.
     */
    public static String getOsRelease() {
        String release;

        release = Build.VERSION.RELEASE;
        return TextUtils.isEmpty(release) ? "" : release;
    }

    /**
     * Get the version name of the application.
     * @param context
     *            The context of the application.
     * @return The version name of the application.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        String version = "";
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // Never returns null. ChannelUtil concatenates this value into its user agent, where null
        // would appear as "null".
        return version == null ? "" : version;
    }

    /**
     * Get the SDK version.
     * @return The SDK version.
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Get application package name.
     * @param context
     *            The context of the application.
     * @return Package name.
     */
    public static String getPackageName(Context context) {
        String packageName;

        packageName = context.getPackageName();
        return TextUtils.isEmpty(packageName) ? "" : packageName;
    }

    /**
     * Check the importance of the application's process.
     * @param context
     *            The context of the application.
     * @return true if the application's process has importance 100
     *         (IMPORTANCE_FOREGROUND), false otherwise or if no such process
     *         is found.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> rpis = am.getRunningAppProcesses();
        for (RunningAppProcessInfo rpi : rpis) {
            // Matches only a process whose name equals the package name, so processes named with a
            // ":suffix" are never matched. The first match decides the result.
            if (rpi.processName.equals(context.getPackageName())) {
                if (rpi.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Check if the locking state of the keyguard, which is used to lock the
     * screen.
     * @param context
     *            The context of the application.
     * @return true if the keyguard is locked, false otherwise.
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }
}
