/*
 * Application entry point: on start it records itself for getInstance, then sets up exception
 * logging, the login SDK's saved user, analytics and the push service, in that order.
 */
package com.ixrivik.gameleader.app;

import android.app.Application;

import cn.valronor.android.account.manager.AccountManager;
import cn.valronor.android.util.manager.AppExceptionManager;

import com.umeng.analytics.MobclickAgent;
import com.unicom.push.shell.ShellReflect;
import com.unicom.push.shell.UnicomPush;

/**
 * @Title: 应用入口
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null before this line runs and this object from here on.
        instance = this;
        // 未处理异常写入日志
        AppExceptionManager.getInstance().init(this);
        // 登录SDK：载入本机保存的登录用户
        AccountManager.getInstance().init(this);
        // 友盟统计：普通场景，页面由 onPageStart/onPageEnd 手动统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // 推送：核心库已编入应用，由应用自身的类加载器找到
        ShellReflect.setTestMode(true);
        UnicomPush.startPushService(this);
    }
}
