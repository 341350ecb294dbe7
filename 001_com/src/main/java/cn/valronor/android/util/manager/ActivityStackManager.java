/*
 * Keeps one process-wide stack of open activities: each is added with addActivity and dropped with
 * removeActivity, and exitApp finishes every one still held, empties the stack and ends the
 * process. Callers must pair the add and remove calls so that the stack matches what is actually
 * open.
 */
package cn.valronor.android.util.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 打开的界面栈：界面创建时加入、销毁时移除，退出程序时全部关闭
 */
public class ActivityStackManager {

    private static ActivityStackManager instance = null;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭所有界面并结束进程
     */
    public void exitApp(Context context) {
        // Walks a copy, so the loop is not disturbed if the stack changes while activities finish.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
