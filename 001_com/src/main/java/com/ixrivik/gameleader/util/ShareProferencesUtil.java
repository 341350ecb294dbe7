/*
 * Keeps a few app settings in one private SharedPreferences file reached through the application
 * instance. Writes use apply, so the new value is readable at once while the disk write finishes
 * later; here only the splash image path has a getter.
 */
package com.ixrivik.gameleader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrivik.gameleader.app.MyApplication;

/**
 * @Title: 本地配置存储（SharedPreferences）
 */
public class ShareProferencesUtil {
    private static final String PREFERENCES_NAME = "gameleader_config";

    private static final String KEY_LOGOUT_STATE = "logout_state";
    private static final String KEY_DEBUG_MODE = "debug_mode";
    private static final String KEY_SPLASH_IMAGE_PATH = "splash_image_path";

    /**
     * Looked up on every call, so MyApplication.getInstance() must already be set when any method
     * here runs.
     */
    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存是否已退出登录
     */
    public static void saveLogoutState(boolean isLogout) {
        getPreferences().edit().putBoolean(KEY_LOGOUT_STATE, isLogout).apply();
    }

    /**
     * 保存日志调试开关
     */
    public static void saveDebugMode(boolean isDebug) {
        getPreferences().edit().putBoolean(KEY_DEBUG_MODE, isDebug).apply();
    }

    /**
     * 保存开机广告图片路径
     */
    public static void setSplashImagePath(String path) {
        // Android treats putString with null as removing the key, so getSplashImagePath then
        // returns its default again.
        getPreferences().edit().putString(KEY_SPLASH_IMAGE_PATH, path).apply();
    }

    /**
     * 开机广告图片路径，未保存时为空字符串
     */
    public static String getSplashImagePath() {
        return getPreferences().getString(KEY_SPLASH_IMAGE_PATH, "");
    }
}
