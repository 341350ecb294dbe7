/*
 * Carries out the actions a push message can trigger: opening a named activity, launching the app,
 * opening a URL, showing a notification, or waking the keep-alive process. Each action takes the
 * message JSON and reads its fields through NotificationUtils.getPushInfo and getExtMap, mainly
 * the clickUrl, type and showType entries. showNotificaion picks a floating or a normal
 * UnicomNotification. When an iconUrl is present, display is handed to DownloadImageTask, which
 * fetches the image on a background thread and shows the notification in onPostExecute. The
 * foreground checks and the permission helper feed these decisions.
 */
package com.unicom.push.core.notification;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.unicom.android.msg.protocol.utils.MsgLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class NotificationIntent {

    private static final String TAG = NotificationIntent.class.getName();
    /**
     * Ext-map key for the click target: a class name for openActivity and a URI for openUrl.
     */
    private static final String CLICK_URL = "clickUrl";
    private static final String PUSH_TYPE = "type";
    /**
     * A type of "1" marks a custom message, which isCustomerMsg detects and showNotificaion then
     * skips.
     */
    private static final String PUSH_TYPE_MESSAGE = "1";

    /**
     * 下载文件
     * 
     * @param context
     * @param extra
     */
    public static void downLoad(Context context, JSONObject extra) {
        MsgLogger.i(TAG, "ionvoke downLoad() method");
        // TODO
        // 未实现
    }

    /**
     * 打开指定的activity
     * 
     * @param context
     * @param extra
     */
    public static void openActivity(Context context, JSONObject extra) {
        MsgLogger.i(TAG, "invoke openActivity() method");
        String activityAdress = NotificationUtils.getExtMap(NotificationUtils.getPushInfo(extra))
                .get(CLICK_URL);
        if (!TextUtils.isEmpty(activityAdress)) {
            Intent activityIntent = new Intent();
            // The class name is resolved in the calling app's own package, so clickUrl must name
            // an activity of this app; an empty or missing value starts nothing.
            activityIntent.setClassName(context, activityAdress);
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        }
    }
    
    /**
     * 打开自身apk
     * @param context
     * @param extra
     */
    public static void openApp(Context context, JSONObject extra){
    	MsgLogger.i(TAG, "invoke openApp() method");
    	// 判断APP是否运行在前台
    	if(isAppForground(context)){
    		// APP运行在前台
    	}else{
    		// APP运行在后台
    		String packageName = context.getPackageName();
    		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    		// CLEAR_TOP brings an existing instance of the launch activity forward and finishes
    		// the activities above it in its task.
    		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		context.startActivity(launchIntent);
    	}
        
    }

    /**
     * 打开Url
     * 
     * @param context
     * @param extra
     */
    public static void openUrl(Context context, JSONObject extra) {
        MsgLogger.i(TAG, "invoke openUrl() method");

        String url = NotificationUtils.getExtMap(NotificationUtils.getPushInfo(extra))
                .get(CLICK_URL);
        MsgLogger.d(TAG, "url : " + url);
        if (!TextUtils.isEmpty(url)) {
            // ACTION_VIEW hands the URI to whatever app handles it, such as a browser for an http
            // address.
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(urlIntent);
        }

    }

    /**
     * 显示通知信息
     * 
     * @param context
     * @param extra
     */
    public static void showNotificaion(final Context context, final JSONObject extra) {
        MsgLogger.i(TAG, "invoke showNotificaion() method");
        // Custom messages (type "1") are not displayed by this method at all.
        if (!isCustomerMsg(extra)) {
            // 首先要判断是否是显示悬浮窗(仅针对大图类型)以及是否有权限
            UnicomNotification unicomnotification;
            // The floating variant needs showType "1" in the ext map and a granted
            // SYSTEM_ALERT_WINDOW permission; if either is missing, the normal notification is
            // used.
            if ("1".equals(NotificationUtils.getExtMap(NotificationUtils.getPushInfo(extra))
                    .get("showType")) && hasPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, context)) {
                unicomnotification = new FloatNotificationImpl(context, extra);
            } else {
                unicomnotification = new NormalNotificationImpl(context, extra);
            }
            String iconUrl = NotificationUtils.getValue(NotificationUtils.getPushInfo(extra),
                    "iconUrl");
            if (!TextUtils.isEmpty(iconUrl)) {
                // 如果url地址不为空,开始下载图片并展示
                MsgLogger.d(TAG, "iconUrl is not empty");
                // Display waits for the download to finish, and the notification is still shown
                // from onPostExecute if the image could not be fetched.
                new DownloadImageTask(unicomnotification).execute(iconUrl);
            } else {
            	try {
                    // Any exception while showing is printed and swallowed, so it never reaches
                    // the caller.
                    unicomnotification.showNotification();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保活
     * 
     * @param context
     */
    public static void awakeProcess(Context context) {
        MsgLogger.i(TAG, "invoke awakeProcess() method");
        // With a null context, nothing is done and KeepAlive is never reached.
        if (context != null) {
            KeepAlive.getInstance(context).awakeProcess();
        }

    }

    /**
     * 是否是自定义通知
     * 
     * @param msg
     * @return
     */
    public static boolean isCustomerMsg(JSONObject msg) {
        // A null message, or one whose type is missing or is anything other than "1", counts as a
        // normal notification.
        if (null != msg) {
            String pushType = NotificationUtils.getExtMap(NotificationUtils.getPushInfo(msg))
                    .get(PUSH_TYPE);
            if (PUSH_TYPE_MESSAGE.equals(pushType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断app是否运行在前台
     * 
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
    public static boolean isAppForground(Context context) {
        // Only API levels up to KITKAT_WATCH with GET_TASKS granted use the task-based check;
        // every other case returns false, which means background.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH
                && hasPermission(Manifest.permission.GET_TASKS, context)) {
            return isAppForgroundOld(context);
        } else {
            return false;
        }

    }

    /**
     * 判断app是否运行在前台，基于getRunningTasks()
     * 
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
    public static boolean isAppForgroundOld(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Only the most recent task is requested. The result is true unless that task's top
            // activity belongs to another package, and a missing ActivityManager or an empty list
            // also yields true.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (!taskList.isEmpty()) {
                ComponentName topActivity = taskList.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 判断app是否运行在前台，基于getRunningAppProcesses()
     * 
     * @param context
     * @return
     */
    public static boolean isAppForgroundNew(Context context) {
        boolean isOnForeground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses == null || appProcesses.size() <= 0) {
                return false;
            }

            // Stops at the first process whose name equals the package name. That process counts
            // as foreground for any importance other than IMPORTANCE_BACKGROUND; if no process
            // matches, the result stays false.
            for (RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    if (appProcess.importance != RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        isOnForeground = true;
                        break;
                    }
                    break;
                }
            }
        }

        return isOnForeground;
    }

    /**
     * 判断有无某个权限
     * 
     * @param permission
     *            权限详情
     * @param context
     * @return
     */
    private static boolean hasPermission(String permission, Context context) {
        PackageManager pm = context.getPackageManager();
        // The grant is looked up through PackageManager for this app's own package name.
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 下载通知图片后展示通知
     */
    private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The notification built by showNotificaion; it receives the bitmap, or null, just before
         * it is shown.
         */
        private final UnicomNotification notification;

        public DownloadImageTask(UnicomNotification notification) {
            this.notification = notification;
        }

        protected void onPreExecute() {

            super.onPreExecute();
        }

        protected Bitmap doInBackground(String... param) {
            // Only the first parameter is read; showNotificaion passes exactly one icon URL.
            String imgUrl = param[0];
            try {
                URL url = new URL(imgUrl);
                InputStream in = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    // Connect and read timeouts of 30 * 1000 = 30000 ms each limit how long the
                    // background thread can block.
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    in = conn.getInputStream();
                    // decodeStream yields null for data that is not a decodable image, which then
                    // reaches onPostExecute the same way as a failed download.
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                    MsgLogger.d(TAG, "doInBackground IOException");
                    return null;
                } finally {
                    // Runs on success and on failure alike, closing the stream before
                    // disconnecting.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (MalformedURLException e1) {
                // A malformed URL falls through to the final return null.
                e1.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
            	// Runs on the main thread; a null result is passed to setBitmap and the
            	// notification is still shown.
            	notification.setBitmap(result).showNotification();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
