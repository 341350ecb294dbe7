/*
 * Handles requests that WeChat delivers to the app through ShareSDK's handler activity. A
 * get-message request with any non-null message relaunches the app through its own launch intent.
 * A show-message request carrying app-extension data shows that extra info in a short toast.
 */
package com.ixrivik.gameleader.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            Intent iLaunchMyself = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            // 从微信启动应用时的扩展信息
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
