/*
 * Short-lived service that, on its first start in a process, awakens the push service if it has
 * not launched yet, then stops itself at once. START_NOT_STICKY means the system does not recreate
 * it after it is killed.
 */
package com.unicom.push.shell;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.unicom.push.shell.utils.MsgLogger;

public class WotuiExtService extends Service {

    private static final String TAG = WotuiExtService.class.getName();

    /**
     * Static, so it lasts for the life of the process: every later start only calls stopSelf.
     */
    private static Boolean isStarted = false;

    private static final String FLAG = "9527";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MsgLogger.d(TAG, "WotuiExtService is onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MsgLogger.d(TAG, "WotuiExtService is onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String flag = intent.getStringExtra("TAG");

        if(!isStarted){
            isStarted = true;
            if(!UnicomPushService.hasLaunched(getApplicationContext())){
                // The "9527" tag changes only what is logged; the awake call below runs either
                // way.
                if(FLAG.equals(flag)){
                    MsgLogger.d(TAG,"unipay awake the process , recording the handler");
                }
                UnicomPush.awakePushService(this.getApplicationContext());
            }
        }
        stopSelf();
        return START_NOT_STICKY;
    }

}
