/*
 * Lazily created singleton. Its init builds an AppException, points its log at a directory named
 * after the app's package with file "<package>.log" on external storage, and installs it as the
 * process-wide default uncaught exception handler.
 */
package cn.valronor.android.util.manager;

import android.app.Application;

import cn.valronor.android.util.SystemUtil;

public class AppExceptionManager {

    private static AppExceptionManager instance = null;

    private AppExceptionManager() {
    }

    public static AppExceptionManager getInstance() {
        if (instance == null) {
            synchronized (AppExceptionManager.class) {
                if (instance == null) {
                    instance = new AppExceptionManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        AppException appError = AppException.create(application);
        appError.setLogLocation(SystemUtil.getPackageName(application),
                SystemUtil.getPackageName(application) + ".log");
        Thread.setDefaultUncaughtExceptionHandler(appError);
    }
}
