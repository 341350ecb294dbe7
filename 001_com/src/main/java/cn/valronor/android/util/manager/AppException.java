/*
 * Captures crashes: once installed as the default uncaught exception handler, it prints the
 * throwable, then writes a timestamp, app and device details and the stack trace to a log file on
 * external storage. It then passes the throwable on to the handler that was the default when it
 * was created. setLogLocation has to run before any crash so that the directory and file name are
 * set.
 */
package cn.valronor.android.util.manager;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import cn.valronor.android.util.SystemUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未处理异常捕获
 */
public class AppException extends Exception implements
        Thread.UncaughtExceptionHandler {
    private Application application;
    private String logDir;
    private String logFileName;
    /**
     * Captured in the constructor, before AppExceptionManager replaces the default, so chaining
     * reaches the earlier handler rather than this object.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private AppException(Context context) {
        // The cast holds because the only caller, create, passes getApplicationContext().
        application = (Application) context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static AppException create(Context context) {
        return new AppException(context.getApplicationContext());
    }

    private void writeSystemInfo(PrintWriter writer) {
        writer.print("App VersionName:");
        writer.println(SystemUtil.getVersionName(application));
        writer.print("App VersionCode:");
        writer.println(SystemUtil.getVersionCode(application));
        writer.println();
        writer.print("OS Version:");
        writer.println(SystemUtil.getOsRelease());
        writer.print("SDK Version:");
        writer.println(SystemUtil.getSdkVersion());
        writer.println();
        writer.print("Brand:");
        writer.println(SystemUtil.getBrand());
        writer.print("Model:");
        writer.println(SystemUtil.getModel());
        writer.println();
        writer.print("CPU ABI:");
        writer.println(Build.CPU_ABI);
        writer.println();
    }

    /** 如果崩溃，则写入到文件 */
    private boolean handleException(Throwable ex) {
        if (ex == null || application == null)
            return false;
        // Any failure while saving is swallowed, so uncaughtException still reaches the default
        // handler.
        try {
            saveExceptionToFile(ex);
        } catch (Exception e) {
        }
        return true;
    }

    private boolean saveExceptionToFile(Throwable ex) throws IOException {
        boolean append = false;
        // When external storage is not mounted, nothing is written and false is returned.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // For example, logDir "pkg" gives "<external root>/pkg/".
            String logFilePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + logDir
                    + File.separator;
            File dir = new File(logFilePath);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            File logFile = new File(logFilePath, logFileName);
            // A directory with the log's name is removed so createNewFile can make a plain file
            // there.
            if (logFile.exists() && logFile.isDirectory()) {
                logFile.delete();
            }

            try {
                // A newly created file has a lastModified close to now, so append stays false for
                // it.
                logFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                return false;
            }

            // append when the file was last written more than 5 seconds ago
            long delta = System.currentTimeMillis() - logFile.lastModified();
            // A file last written 60 s ago gives a delta of 60000, which is over 5000, so the
            // entry is appended. A second crash within 5 s overwrites the file.
            if (delta > 5 * 1000L) {
                append = true;
            }

            PrintWriter writer = new PrintWriter(new BufferedWriter(
                    new FileWriter(logFile, append)));

            writer.println(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                    .format(new Date()));

            writeSystemInfo(writer);

            ex.printStackTrace(writer);
            writer.println();
            // Closing flushes the BufferedWriter; without it the buffered text could be lost when
            // the process ends.
            writer.close();
        }
        return append;
    }

    public void setLogLocation(String dir, String name) {
        logDir = dir;
        logFileName = name;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The trace goes to standard error whether or not the file write succeeds.
        ex.printStackTrace();
        if (handleException(ex) == false) {
        }
        // then the system's handler ends the process as for any crash
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
