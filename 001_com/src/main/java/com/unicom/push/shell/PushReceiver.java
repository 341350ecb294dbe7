/*
 * Coordinates one push service among several apps on a device by exchanging a single implicit
 * broadcast action: its integer sync_type extra selects a command, and its body extras carry JSON
 * text, an app key or library bytes. Static senders build these broadcasts, and onReceive
 * dispatches each type, handing storage, display and library work to ShellReflect,
 * UnicomPushService and CoreLibHelper. A start announces itself, and each receiver replies with
 * its own app info when it has any. Each reply restarts a delayed check that then either syncs the
 * core library or, by priority, starts, restarts or stops the service. A five-minute alarm keeps
 * the service alive for the app whose key it carries, while messages are stored, scheduled after
 * their delay and then shown or forwarded as commands. Notification clicks arrive on a second
 * action and are fed back to the owning app before it opens an app, URL, download, activity or
 * custom event.
 */
package com.unicom.push.shell;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.unicom.push.shell.model.UnicomMessage;
import com.unicom.push.shell.utils.MsgLogger;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only instance state is the summary executor; the app storage handle, the message scheduler
 * and APP_CHECK_DELAY are static and so are shared by every instance in the process. The
 * synchronized methods lock the receiver instance, so check running on the executor thread cannot
 * overlap addTimerCheckService or a new addTimerSummary on that same instance.
 */
@SuppressLint("SimpleDateFormat")
/**
 * 接收有意广播、传递宿主同步信息给客户端
 * 客户端与宿主通过此广播传递消息、传递命令
 */
public final class PushReceiver extends BroadcastReceiver {
    /**
     * getName gives the fully qualified name, so log lines are tagged
     * com.unicom.push.shell.PushReceiver.
     */
    private static final String TAG = PushReceiver.class.getName();

    /**
     * Stores the first start time; a stored value of 0, which is also the default when the key is
     * absent, means start has never recorded one.
     */
    private static final String SP_KEY_INIT_TIME = "init_time";
    /**
     * 5 * 60 * 1000 = 300000 ms, which the keep-alive log line prints as 300 seconds.
     */
    private static final long WAKE_UP_KEEP_ALIVE = 5 * 60 * 1000;// 5分钟
    /**
     * Every inter-app command uses this one action; only the int extra under PUSH_SYNC_ACTION_TYPE
     * tells the commands apart.
     */
    public static final String PUSH_SYNC_ACTION = "com.unicom.android.pushservice.action.SYNC";
    public static final String PUSH_SYNC_ACTION_BODY = "sync_body";
    /**
     * Carries the JSON description of a core library, sent alongside the raw bytes that go under
     * PUSH_SYNC_ACTION_BODY.
     */
    private static final String PUSH_SYNC_ACTION_BODY_EXT = "sync_body_extend";
    public static final String PUSH_SYNC_ACTION_TYPE = "sync_type";

    /**
     * Click broadcasts use this action; their body is message JSON with an appkey field, and their
     * type extra is one of the NOTIFICATION_TYPE_* values.
     */
    public static final String PUSH_NOTIFICATION_ACTION = "com.unicom.android.pushservice.action.PUSH_MESSAGE";
    public static final String PUSH_NOTIFICATION_ACTION_BODY = "notification_body";
    public static final String PUSH_NOTIFICATION_ACTION_TYPE = "notification_type";

    /**
     * Value read from a message's ext map: "1" is forwarded to the app as a command, "0" is shown
     * as a notification, and anything else is only logged.
     */
    public static final String PUSH_TYPE = "type";
    public static final String PUSH_TYPE_MESSAGE = "1";
    public static final String PUSH_TYPE_NOTIFICATION = "0";

    /**
     * A fixed request code combined with FLAG_UPDATE_CURRENT makes every schedule reuse one
     * PendingIntent, so AlarmManager replaces the earlier alarm instead of stacking a new one.
     */
    private static final int REQUEST_CODE_CHECK_SERVICE_KA = 17;

    /**
     * onReceive switches on these values; a missing type is read as 0, matches no case and is
     * ignored.
     */
    private static final int SYNC_TYPE_ANNOUNCE_START = 1;
    private static final int SYNC_TYPE_RECEIVE_APP_INFO = 2;
    private static final int SYNC_TYPE_SERVICE_START = 3;
    private static final int SYNC_TYPE_SERVICE_KEEP_ALIVE = 4;
    private static final int SYNC_TYPE_SERVICE_STOP = 5;
    private static final int SYNC_TYPE_SYNC_DATA = 6;
    private static final int SYNC_TYPE_SHOW_MESSAGE = 7;
    private static final int SYNC_TYPE_RECEIVE_MESSAGE = 8;
    private static final int SYNC_TYPE_SYNC_LIB = 9;
    private static final int SYNC_TYPE_UPDATE_LIB = 10;
    private static final int SYNC_TYPE_RECEIVE_APP_SETTING = 12;
    private static final int SYNC_TYPE_CLEAR_REC = 13;
    public static final int SYNC_TYPE_RESEND_UNDISPLAY_MESSAGE = 14;
    private static final int SYNC_TYPE_SAVE_DISPLAY = 15;
    private static final int SYNC_TYPE_ADD_EXPIRED_REC = 16;

    private static final String SP_NAME = "shell_pref";

    /**
     * The last recorded service state, which lets an app that loses priority stop only a service
     * it recorded as running.
     */
    private static final String SP_KEY_IS_PUSH_SERVICE_ACTIVATE = "is_push_service_activate";
    /**
     * Extra holding the sender's package in SAVE_DISPLAY broadcasts, so the sender can recognise
     * its own echo and skip it.
     */
    public static final String PACKAGE_NAME = "package_name";

    /**
     * Click types matched in onReceive; any other value still gets the click feedback and the
     * click record, but no action.
     */
    private static final int NOTIFICATION_TYPE_OPENAPP = 17;
    private static final int NOTIFICATION_TYPE_URL = 19;
    private static final int NOTIFICATION_TYPE_DOWNLOAD = 20;
    private static final int NOTIFICATION_TYPE_ACTIVITY = 18;
    //添加自定义事件处理
    private static final int NOTIFICATION_TYPE_CUSTOM = 21;

    private static final SimpleDateFormat mDateFormater = new SimpleDateFormat("HH:mm:ss");
    /**
     * Static cache filled lazily by getAppStorage or initAppStorage and cleared by restart, so
     * every instance in the process shares one handle.
     */
    private static Object appStorage;

    /**
     * Holds the pending summary check; addTimerSummary replaces it and releaseExecutor cancels it.
     */
    private ScheduledExecutorService executor = null;

    /**
     * Created on first use, one thread, and never shut down; it runs the delayed SHOW_MESSAGE
     * broadcasts for the whole process.
     */
    private static ScheduledExecutorService showMsgexecutor;

    /**
     * Milliseconds to wait after the last app-info reply; set to 0 once the device has a single
     * receiver, and it stays 0 for the rest of the process.
     */
    private static long APP_CHECK_DELAY = 5 * 1000;

    private static final int AM_TYPE = 1;


    /**
     * 添加定时器，检查推送服务进程是否存在
     * 每５分钟检查一次
     *
     * @param context
     */
    private synchronized void addTimerCheckService(Context context) {

        // Arms a SERVICE_KEEP_ALIVE broadcast carrying this app's key 300000 ms ahead. When it
        // fires, onReceive starts the service if it is down and calls back here, so the check
        // repeats every five minutes for as long as the key matches. RTC counts wall-clock time
        // and does not wake a sleeping device, so the alarm can fire late.
        MsgLogger.i(TAG, "KA for Service : add timer to check service in " + WAKE_UP_KEEP_ALIVE / 1000 + " seconds");

        Intent intent = getIntent();
        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SERVICE_KEEP_ALIVE);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, ShellReflect.getCurrentAppKey(context));

        final PendingIntent pIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_CHECK_SERVICE_KA, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager manager = getAlarmManager(context);

        manager.set(AlarmManager.RTC, System.currentTimeMillis() + WAKE_UP_KEEP_ALIVE, pIntent);
    }

    /**
     * 等待一段时间后进行同步检查
     *
     * @param context
     */
    private synchronized void addTimerSummary(final Context context) {

        // Debounces the app-info round. Each call cancels any pending check and schedules a new
        // one APP_CHECK_DELAY ms later. With the default 5000 ms, replies arriving at 0, 2 and 4
        // seconds produce a single check at about 9 seconds.
        Runnable exec = new Runnable() {

            @Override
            public void run() {
                check(context);
            }
        };

        releaseExecutor();

        executor = Executors.newSingleThreadScheduledExecutor();

        // Calling shutdown right after schedule still lets the delayed task run, because a
        // scheduled executor by default keeps delayed tasks after shutdown. A delay of 0 runs the
        // check at once.
        executor.schedule(exec, APP_CHECK_DELAY, TimeUnit.MILLISECONDS);
        // its thread ends once the scheduled check has run
        executor.shutdown();
    }

    /**
     * <li>检查核心库
     * <li>检查当前优先权
     * <li>同步相关数据
     * <li>启动或停止服务
     * <li>启动后添加定时器
     *
     * @param context
     */
    private synchronized void check(Context context) {
        // Set when the service has just been started or restarted, so the full sync data must then
        // be broadcast to every app.
        boolean needExtraSync = false;

        MsgLogger.i(TAG, "check core lib version");

        // Reloads the static storage handle if restart cleared it; otherwise it keeps the one
        // filled during the app-info round.
        appStorage = getAppStorage(context);

        // Library sync comes first: when the libraries differ and this app is the base, it syncs
        // and returns, skipping the priority step. When they differ but this app is not the base,
        // control falls through to the priority check.
        if (ShellReflect.needSyncCoreLib(context, appStorage)) {
            MsgLogger.i(TAG, "核心库有差异，需要同步");
            if (ShellReflect.isBasedOnSelf(context, appStorage)) {
                //以自己为基的同步才能被做
                MsgLogger.i(TAG, "hasGotVersionPriority");
                CoreLibHelper.syncCoreLib(context);
                return;
            }
        }

        MsgLogger.i(TAG, "check priority");

        // Only the app that wins priority runs the service; any other app takes the else branch.
        if (ShellReflect.hasGotPriority(context, appStorage)) {
            MsgLogger.i(TAG, "get priority success");

            if (UnicomPushService.hasLaunched(context)) {
                MsgLogger.i(TAG, "service already started");

                // A running service is restarted only after an update; in either case the
                // keep-alive alarm is re-armed below.
                if (ShellReflect.isUpdated(context, appStorage)) {
                    MsgLogger.i(TAG, "app updated, need to restart");

                    UnicomPushService.restartPushService(context);
                    recordServiceStatus(context, true); // 重启后服务是启动的
                    needExtraSync = true;
                }

                addTimerCheckService(context);
            } else {
                MsgLogger.i(TAG, "start push service");

                UnicomPushService.startPushService(context);
                recordServiceStatus(context, true);
                //启动服务后检查一次数据同步
                needExtraSync = true;
            }

            if (needExtraSync) {
                //检查是否有同步数据
                JSONObject syncData = ShellReflect.getAllSyncData(context);
                MsgLogger.i(TAG, "synchronous data：" + syncData.toString());
                syncData(context, syncData);
            }
        } else {
            MsgLogger.i(TAG, "get priority failed");

            // The losing app stops the service only when its own preferences say it had marked the
            // service active, and then records it as inactive.
            if (getServiceStatus(context)) {
                UnicomPushService.stopPushService(context);
                recordServiceStatus(context, false);
            }
        }
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Lazy loader for the shared handle; once set, it returns the cached object until restart
     * clears it.
     */
    private Object getAppStorage(Context context) {
        if (appStorage == null) {
            appStorage = ShellReflect.getAppStorage(context);
        }

        return appStorage;
    }

    /**
     * DateFormat.format accepts a Number, so the long millisecond value formats directly, for
     * example to "14:05:09".
     */
    public static String getCurrentTimes() {
        return PushReceiver.mDateFormater.format(System.currentTimeMillis());
    }

    private static long getInitTime(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(SP_KEY_INIT_TIME, 0);
    }

    /**
     * The intent names no package, so every installed app with a receiver for the action gets it.
     * From API 12, FLAG_INCLUDE_STOPPED_PACKAGES also reaches apps in the stopped state; below
     * that level the flag is not set.
     */
    private static Intent getIntent() {
        Intent intent = new Intent(PUSH_SYNC_ACTION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            //添加 Flag ,保证能够及时激活被休眠中的播报接收器
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }

        return intent;
    }

    /**
     * Returns false until recordServiceStatus has stored a value.
     */
    public static boolean getServiceStatus(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(SP_KEY_IS_PUSH_SERVICE_ACTIVATE, false);
    }

    /**
     * The first call loads the storage; later calls reset the held storage through ShellReflect,
     * ready for a new announce round.
     */
    private static void initAppStorage(Context context) {
        if (appStorage == null) {
            appStorage = ShellReflect.getAppStorage(context);
        } else {
            ShellReflect.resetAppStorage(context, appStorage);
        }
    }

    /**
     * Counts the receivers for the sync action across installed packages. Exactly one resolver
     * gives true; a null context, a null package manager, a null list, or zero or two or more
     * resolvers give false.
     */
    public static boolean isSingleSDK(Context context) {
        final int StandardTracNum = 1;

        if (null != context) {
            PackageManager pm = context.getPackageManager();

            if (null != pm) {
                Intent intent = new Intent(PUSH_SYNC_ACTION);
                List<ResolveInfo> resolves = pm.queryBroadcastReceivers(intent, 0); // Gets the results.

                if (resolves != null && resolves.size() == StandardTracNum) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The broadcast is limited to this app's own package, so only its own CONNECTION receiver sees
     * the error type and message.
     */
    public static void onConnectError(Context context, int type, String message) {
        MsgLogger.e(TAG, "connect error, type = " + type + ", message = " + message);

        Intent intent = new Intent("com.unicom.android.pushservice.action.CONNECTION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_type", WotuiBaseReceiver.VALUE_CONNECT_ERROE);
        intent.putExtra("push_error_message", message);

        context.sendBroadcast(intent);
    }

    /**
     * Answers an announce start: it resets the shared storage, cancels any pending check, then
     * broadcasts this app's info to all apps. This app's receiver gets that reply as well, so it
     * records itself and arms its own summary timer. A null or empty info object sends nothing.
     */
    private void prepareReceiveAppInfo(Context context) {
        initAppStorage(context);
        releaseExecutor();

        JSONObject appinfo = ShellReflect.getCurrentAppInfo(context, false);

        if (appinfo != null && appinfo.length() > 0) {
            //广播给服务进程、发送本客户端应用信息
            Intent intent = getIntent();

            intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_RECEIVE_APP_INFO);
            intent.putExtra(PUSH_SYNC_ACTION_BODY, appinfo.toString());

            MsgLogger.i(TAG, "get current Appinfo :" + appinfo.toString());
            context.sendBroadcast(intent);
        }
    }

    /**
     * A null or empty setting object sends nothing; otherwise every receiver parses it and passes
     * it to updateAppSetting.
     */
    public static void receiveAppSetting(Context context, JSONObject setting) {
        if (setting != null && setting.length() > 0) {
            Intent intent = getIntent();
            intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_RECEIVE_APP_SETTING);
            MsgLogger.e("InvocationTargetException", "setting=   " + setting);
            intent.putExtra(PUSH_SYNC_ACTION_BODY, setting.toString());
            context.sendBroadcast(intent);
        }
    }

    /**
     * Every receiver gets the message; each one drops it if isReceivedMessage reports it already
     * seen, and otherwise stores and possibly schedules it.
     */
    public static void receiveMessage(Context context, JSONObject message) {
        Intent intent = getIntent();

        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_RECEIVE_MESSAGE);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, message.toString());

        context.sendBroadcast(intent);
    }

    /**
     * commit writes synchronously, so getInitTime sees the value at once.
     */
    private static void recordInitTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(SP_KEY_INIT_TIME, time);
        editor.commit();
    }

    /**
     * commit is synchronous, so a following getServiceStatus reads the new state.
     */
    public static void recordServiceStatus(Context context, boolean status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(SP_KEY_IS_PUSH_SERVICE_ACTIVATE, status);
        editor.commit();
    }

    /**
     * While its task is pending the executor is not terminated, so shutdownNow cancels the task.
     * An executor whose task has already run is terminated and is just dropped. A null executor is
     * allowed.
     */
    private void releaseExecutor() {
        // 在每次启动同步任务之前，先清除前一个任务
        if (executor != null) {
            if (!executor.isTerminated()) {
                executor.shutdownNow();
            }
        }
        executor = null;
    }

    /**
     * Drops the class loader and the cached storage so both are rebuilt, stops the service, then
     * announces a new start so the whole priority round runs again.
     */
    public static void restart(Context context) {
        ShellReflect.releaseClassLoader();
        appStorage = null;

        UnicomPushService.stopPushService(context);

        start(context);
    }

    /**
     * Marks startupMode as "3" only when the service is not running, then restarts.
     */
    public static void restartFromSystem(Context context) {
        MsgLogger.setLogState(context);
        if (!UnicomPushService.hasLaunched(context)) {
            UnicomPush.addExtInfo(context, "startupMode", "3");
        }
        restart(context);
    }

    private void saveDisplayMessage(Context context, JSONObject display) {
        ShellReflect.saveDisplayMessage(context, display);
    }

    /**
     * Each receiver passes the body string to addExpiredTogether, so every app records the same
     * expired entry.
     */
    public static void sendAddExpired(Context context, JSONObject record) {
        Intent intent = getIntent();

        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_ADD_EXPIRED_REC);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, record.toString());

        context.sendBroadcast(intent);
    }

    /**
     * The broadcast has no body; each receiver calls clearRecordTogether.
     */
    public static void sendClearSync(Context context) {
        Intent intent = getIntent();

        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_CLEAR_REC);

        context.sendBroadcast(intent);
    }

    //发送点击通知栏的广播
    private void sendClickNotificationBroadcast(Context context, JSONObject message) {

        // Limited to this app's package, so only its own FEEDBACK receiver sees the click,
        // together with the full message JSON.
        Intent intent = new Intent("com.unicom.android.pushservice.action.FEEDBACK");
        intent.setPackage(context.getPackageName());
        //extra_type为2是代表点击通知栏的消息
        intent.putExtra("extra_type", WotuiBaseReceiver.VALUE_CLICKED);
        intent.putExtra("message_info", message.toString());
        context.sendBroadcast(intent);

    }

    /**
     * Limited to this app's package, like onConnectError, but with the success extra_type value
     * and no message.
     */
    public static void sendConnectSuccessBroadcast(Context context) {
        Intent intent = new Intent("com.unicom.android.pushservice.action.CONNECTION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_type", WotuiBaseReceiver.VALUE_CONNECT_SUCCESS);
        context.sendBroadcast(intent);
    }

    //发送命令consumer的广播
    private void sendMsgCommandBroadcast(Context context, JSONObject command) {

        // Command-type messages go to this app's MESSAGE receiver instead of becoming a
        // notification.
        Intent intent = new Intent("com.unicom.android.pushservice.action.MESSAGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("message_info", command.toString());
        context.sendBroadcast(intent);

    }

    /**
     * Each receiver reloads its not-shown messages and schedules SHOW_MESSAGE for those whose
     * appkey matches its own.
     */
    public static void sendResendBroadcast(Context context) {
        Intent intent = getIntent();

        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_RESEND_UNDISPLAY_MESSAGE);

        context.sendBroadcast(intent);
    }

    /**
     * Mirrors a displayed message to other apps; PACKAGE_NAME lets the sender skip its own echo in
     * SAVE_DISPLAY.
     */
    private void sendSaveDisplayBroadcast(Context context, JSONObject messageInfo) {
        Intent intent = getIntent();

        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SAVE_DISPLAY);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, messageInfo.toString());
        intent.putExtra(PACKAGE_NAME, context.getPackageName());

        context.sendBroadcast(intent);
    }

    /**
     * Receivers compare the body with their own app key, and only the matching app arms the
     * keep-alive alarm.
     */
    public static void serviceStart(Context context) {
        Intent intent = getIntent();

        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SERVICE_START);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, ShellReflect.getCurrentAppKey(context));

        context.sendBroadcast(intent);
    }

    /**
     * Only the app whose key matches cancels its pending summary check.
     */
    public static void serviceStop(Context context) {
        Intent intent = getIntent();

        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SERVICE_STOP);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, ShellReflect.getCurrentAppKey(context));

        context.sendBroadcast(intent);
    }

    private void setMessageBoardcast(Context context, JSONObject message) {

        // Fills messageObj from the JSON; a delay of -1 marks the message invalid, so it is not
        // stored.
        UnicomMessage messageObj = new UnicomMessage();
        ShellReflect.convert(context, message, messageObj);

        // 无效消息不需要保存
        if (messageObj.getDelay() != -1) {
            ShellReflect.addMessage(context, message);
        }

        // Messages for other apps are only stored here; only this app's messages are scheduled for
        // display.
        String currentAppKey = ShellReflect.getCurrentAppKey(context);

        if (currentAppKey.equals(messageObj.getAppkey())) {
            showMessage(context, messageObj, message);
        }

    }

    /**
     * 属于当前应用的消息在延迟后广播显示
     *
     * @param context
     * @param messageObj
     * @param message
     */
    private void showMessage(final Context context, UnicomMessage messageObj, final JSONObject message) {
        // The appkey is checked again because the RESEND path passes every not-shown message
        // straight here.
        String currentAppKey = ShellReflect.getCurrentAppKey(context);

        if (messageObj.getAppkey().equals(currentAppKey)) {
            final Intent intent = getIntent();

            intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SHOW_MESSAGE);
            intent.putExtra(PUSH_SYNC_ACTION_BODY, message.toString());

            if (showMsgexecutor == null) {
                showMsgexecutor = Executors.newSingleThreadScheduledExecutor();
            }

            // A zero or negative delay runs at once, so a message with delay -1 is broadcast
            // immediately, and SHOW_MESSAGE then treats it as invalid.
            showMsgexecutor.schedule(new Runnable() {

                @Override
                public void run() {
                    context.sendBroadcast(intent);
                }
            }, messageObj.getDelay(), TimeUnit.MILLISECONDS);
        }
    }

    public static void start(Context context) {
        // Wakes the process before announcing.
        ShellReflect.awakeProcess(context);

        // 第一次启动时需要记录时间记录
        if (getInitTime(context) == 0) {
            recordInitTime(context, System.currentTimeMillis());
        }

        Intent intent = getIntent();

        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_ANNOUNCE_START);
        // Receivers only log the "start" body; the action type alone sets off the app-info
        // replies.
        intent.putExtra(PUSH_SYNC_ACTION_BODY, "start");

        context.sendBroadcast(intent);
    }

    public static void startFromSystem(Context context) {
        MsgLogger.setLogState(context);
        if (!UnicomPushService.hasLaunched(context)) {
            UnicomPush.addExtInfo(context, "startupMode", "3");
        }
        start(context);
    }

    /**
     * Carries the same extras as updateCoreLib, and onReceive hands both types to the same
     * CoreLibHelper call.
     */
    public static void syncCoreLib(Context context, String json, byte[] data) {
        Intent intent = getIntent();

        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SYNC_LIB);
        intent.putExtra(PUSH_SYNC_ACTION_BODY_EXT, json);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, data);

        context.sendBroadcast(intent);
    }

    /**
     * The bundle comes from getAllSyncData; every receiver, this app included, stores it and
     * rebroadcasts its not-shown messages.
     */
    private void syncData(Context context, JSONObject bundle) {
        Intent intent = getIntent();

        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_SYNC_DATA);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, bundle.toString());

        context.sendBroadcast(intent);
    }

    public static void updateCoreLib(Context context, String json, byte[] data) {
        MsgLogger.i(TAG, "start to update core lib");
        Intent intent = getIntent();

        intent.putExtra(PUSH_SYNC_ACTION_TYPE, SYNC_TYPE_UPDATE_LIB);
        intent.putExtra(PUSH_SYNC_ACTION_BODY, data);
        intent.putExtra(PUSH_SYNC_ACTION_BODY_EXT, json);

        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Sync commands, notification clicks and any other action are handled separately; other
        // actions are only logged.
        String action = intent.getAction();

        MsgLogger.i(TAG, "action  &&  package_name : " + action + "  &&  " + context.getPackageName());

        if (PUSH_SYNC_ACTION.equals(action)) {
            int type = intent.getIntExtra(PUSH_SYNC_ACTION_TYPE, 0);
            MsgLogger.i(TAG, "sync_type: " + type);

            switch (type) {
                case SYNC_TYPE_ANNOUNCE_START:
                    //初始化播报信息
                    MsgLogger.i(TAG, "type : SYNC_TYPE_ANNOUNCE_START");

                    String startFlag = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);

                    if (!TextUtils.isEmpty(startFlag)) {
                        MsgLogger.i(TAG, startFlag + "  " + context.getPackageName());
                    }

                    // With no other receivers there is no reply to wait for, so the summary check
                    // runs as soon as it is scheduled.
                    if (isSingleSDK(context)) {
                        APP_CHECK_DELAY = 0;
                    }

                    prepareReceiveAppInfo(context);
                    break;
                case SYNC_TYPE_RECEIVE_APP_INFO:
                    //接收其他客户端的应用信息
                    JSONObject appInfo = null;
                    String appInfoStr = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);

                    MsgLogger.i(TAG, "announce info received : " + appInfoStr);

                    try {
                        // An empty body passes a null appInfo to addAppInfo. A parse error skips
                        // addAppInfo, but the summary timer is still armed below.
                        if (!TextUtils.isEmpty(appInfoStr)) {
                            appInfo = new JSONObject(appInfoStr);
                        }

                        ShellReflect.addAppInfo(context, getAppStorage(context), appInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The value printed is in milliseconds.
                    MsgLogger.i(TAG, "read to summary in " + APP_CHECK_DELAY + "seconds");

                    addTimerSummary(context);
                    break;
                case SYNC_TYPE_SERVICE_START:
                    String startappKey = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);

                    MsgLogger.i(TAG, "service start : " + startappKey);

                    String currentAppKey = ShellReflect.getCurrentAppKey(context);

                    // Only the app named in the body starts the five-minute keep-alive loop; the
                    // others log their own key.
                    if (currentAppKey.equals(startappKey)) {
                        addTimerCheckService(context);
                    } else {
                        MsgLogger.i(TAG, "appkey is " + currentAppKey);
                    }

                    break;
                case SYNC_TYPE_SERVICE_KEEP_ALIVE:
                    String keepAliveKey = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);

                    MsgLogger.i(TAG, "check service KA, appkey is " + keepAliveKey);

                    // A key mismatch ends the loop for this receiver, because no new alarm is
                    // armed.
                    if (ShellReflect.getCurrentAppKey(context).equals(keepAliveKey)) {
                        if (!UnicomPushService.hasLaunched(context)) {
                            UnicomPushService.startPushService(context);
                        }

                        addTimerCheckService(context);
                    }

                    break;
                case SYNC_TYPE_SERVICE_STOP:
                    String stopappKey = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);

                    if (ShellReflect.getCurrentAppKey(context).equals(stopappKey)) {
                        releaseExecutor();
                    }

                    break;
                case SYNC_TYPE_SYNC_DATA:
                    MsgLogger.i(TAG, "SYNC_TYPE_SYNC_DATA");
                    //同步数据
                    JSONObject syncData = null;
                    String syncdataStr = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);

                    try {
                        // Stores the received data, then rebroadcasts every not-shown message
                        // through setMessageBoardcast, which stores it and schedules this app's
                        // own messages.
                        syncData = new JSONObject(syncdataStr);

                        ShellReflect.setAllSyncData(context, syncData);
                        //此处数据已同步完成，相应的只需获取非手机端展示消息，并广播给手机端显示消息即可
                        JSONArray noDisplayArray = ShellReflect.getNotShownMessage(context);

                        if (noDisplayArray != null && noDisplayArray.length() > 0) {
                            final int size = noDisplayArray.length();
                            for (int i = 0; i < size; ++i) {
                                JSONObject singleMsg = noDisplayArray.getJSONObject(i);
                                setMessageBoardcast(context, singleMsg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case SYNC_TYPE_SHOW_MESSAGE:
                    //展示消息
                    try {
                        String messageStr = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                        if (!TextUtils.isEmpty(messageStr)) {
                            JSONObject message = new JSONObject(messageStr);
                            // Messages already displayed are ignored, so duplicate SHOW_MESSAGE
                            // broadcasts do nothing.
                            if (!ShellReflect.isDisplayedMessage(context, message)) {
                                UnicomMessage messageObj = new UnicomMessage();
                                ShellReflect.convert(context, message, messageObj);
                                String appkey = ShellReflect.getCurrentAppKey(context);

                                if (appkey.equals(messageObj.getAppkey())) {
                                    // displayMessage runs before the delay test, so it happens on
                                    // every pass, including passes that reschedule.
                                    ShellReflect.displayMessage(context, message, messageObj);

                                    //时间已到
                                    if (messageObj.getDelay() == 0) {

                                        //判断消息类型 ,命令发送给对应的应用，通知由程序处理
                                        String pushType = messageObj.getPushInfo().getExt().get(PUSH_TYPE);
                                        if (PUSH_TYPE_MESSAGE.equals(pushType)) { //命令类型的消息不需要显示
                                            sendMsgCommandBroadcast(context, message);
                                        } else if (PUSH_TYPE_NOTIFICATION.equals(pushType)) {
                                            ShellReflect.showNotificaion(context, message);
                                        } else {
                                            MsgLogger.e(TAG, "unknown push type");
                                        }

                                        // Saving and mirroring happen whichever branch ran,
                                        // including an unknown type, so the message is marked
                                        // displayed here and in the other apps.
                                        ShellReflect.saveDisplayMessage(context, message);
                                        sendSaveDisplayBroadcast(context, message);
                                    } else if (messageObj.getDelay() == -1) {
                                        MsgLogger.d(TAG, "消息无效");
                                    } else {
                                        MsgLogger.d(TAG, "未满足显示条件");

                                        // A positive delay sends the message back through
                                        // showMessage, which broadcasts SHOW_MESSAGE again after
                                        // that delay until convert yields 0 or -1.
                                        showMessage(context, messageObj, message);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e1) {
                        // 格式错误的消息直接忽略
                    }

                    break;

                case SYNC_TYPE_RECEIVE_MESSAGE:
                    try {
                        String receMessageStr = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                        if (!TextUtils.isEmpty(receMessageStr)) {
                            JSONObject message = new JSONObject(receMessageStr);
                            // Messages already received are dropped; new ones are stored and, if
                            // they belong to this app, scheduled.
                            if (!ShellReflect.isReceivedMessage(context, message)) {
                                setMessageBoardcast(context, message);
                            }
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                    break;
                case SYNC_TYPE_SYNC_LIB:
                case SYNC_TYPE_UPDATE_LIB:
                    // SYNC_LIB and UPDATE_LIB are handled the same way; a missing extra reaches
                    // the helper as null.
                    CoreLibHelper.syncCoreLib(context, intent.getStringExtra(PUSH_SYNC_ACTION_BODY_EXT), intent.getByteArrayExtra(PUSH_SYNC_ACTION_BODY));
                    break;
                case SYNC_TYPE_RECEIVE_APP_SETTING:
                    String setting = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);
                    try {
                        if (!TextUtils.isEmpty(setting)) {
                            JSONObject settingInfo = new JSONObject(setting);

                            ShellReflect.updateAppSetting(context, settingInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case SYNC_TYPE_CLEAR_REC:
                    // Has no body; the shared record clearing is left to ShellReflect.
                    ShellReflect.clearRecordTogether(context);
                    break;
                case SYNC_TYPE_RESEND_UNDISPLAY_MESSAGE:
                    try {
                        // Unlike SYNC_DATA, this path does not store the messages again; it only
                        // schedules them through showMessage.
                        JSONArray unDisplayArray = ShellReflect.getNotShownMessage(context);
                        if (unDisplayArray != null && unDisplayArray.length() > 0) {
                            final int size = unDisplayArray.length();

                            for (int i = 0; i < size; ++i) {
                                JSONObject unit = unDisplayArray.getJSONObject(i);

                                UnicomMessage newMessage = new UnicomMessage();
                                ShellReflect.convert(context, unit, newMessage);

                                showMessage(context, newMessage, unit);
                            }
                        }
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }

                    break;
                case SYNC_TYPE_SAVE_DISPLAY:
                    try {
                        String displayStr = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);

                        String pnameDisplay = intent.getStringExtra(PACKAGE_NAME);

                        // The sender already saved the message before broadcasting, so its own
                        // echo is skipped.
                        if (context.getPackageName().equals(pnameDisplay)) {
                            MsgLogger.d(TAG, "过滤本应用，push消息已经保存");
                        } else {
                            if (!TextUtils.isEmpty(displayStr)) {
                                JSONObject display = null;
                                display = new JSONObject(displayStr);
                                // getString throws when pushid is missing, so such a body reaches
                                // the catch and nothing is saved.
                                MsgLogger.e(TAG, "保存display。。。   " + display.getString("pushid"));
                                if (display != null && display.length() > 0) {
                                    saveDisplayMessage(context, display);
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case SYNC_TYPE_ADD_EXPIRED_REC:
                    String expiredKey = intent.getStringExtra(PUSH_SYNC_ACTION_BODY);

                    // A missing body is passed on as null.
                    ShellReflect.addExpiredTogether(context, expiredKey);
                    break;
            }

        } else if (PUSH_NOTIFICATION_ACTION.equals(action)) {
            // A missing type reads as 0 and matches no click case below.
            int type = intent.getIntExtra(PUSH_NOTIFICATION_ACTION_TYPE, 0);
            String notificationBody = intent.getStringExtra(PUSH_NOTIFICATION_ACTION_BODY);

            JSONObject bodyObj = null;
            // 通知点击反馈
            try {
                bodyObj = new JSONObject(notificationBody);
                if (bodyObj != null) {
                    // Only the app whose key matches the message's appkey handles the click; every
                    // other receiver returns here.
                    if (!ShellReflect.getCurrentAppKey(context).equals(bodyObj.getString("appkey"))) {
                        return;
                    }
                    sendClickNotificationBroadcast(context, bodyObj);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                // A body that fails to parse returns before the click is recorded or any action
                // runs.
                return;
            }

            //消息点击记录
            ShellReflect.recordClickEnvent(context, bodyObj);
            // 点击通知
            switch (type) {
                case NOTIFICATION_TYPE_OPENAPP:
                    ShellReflect.openApp(context, bodyObj);
                    break;
                case NOTIFICATION_TYPE_URL:
                    ShellReflect.openUrl(context, bodyObj);
                    break;
                case NOTIFICATION_TYPE_DOWNLOAD:
                    ShellReflect.downLoad(context, bodyObj);
                    break;
                case NOTIFICATION_TYPE_ACTIVITY:
                    ShellReflect.openActivity(context, bodyObj);
                    break;
                // For this type the app receives two FEEDBACK broadcasts: the click feedback sent
                // above and then the custom event.
                case NOTIFICATION_TYPE_CUSTOM:
                    sendCustomBroadcast(context,bodyObj);
                    break;
            }


        } else {
            // Actions other than the two push actions are only logged.
            MsgLogger.i(TAG, "receive 3rd party broadcast");
        }
    }

    //发送自定义事件消息给对应consumer
    public void sendCustomBroadcast(Context context, JSONObject message) {
        // Uses the same FEEDBACK action and package limit as the click feedback, but marks it with
        // the custom extra_type value.
        Intent intent = new Intent("com.unicom.android.pushservice.action.FEEDBACK");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_type", WotuiBaseReceiver.VALUE_CUSTOM);
        intent.putExtra("message_info", message.toString());
        context.sendBroadcast(intent);
    }
}
