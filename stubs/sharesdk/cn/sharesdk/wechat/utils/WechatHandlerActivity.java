/*
 * Stand-in for the share SDK (ShareSDK is not available here): the screen WeChat starts
 * (<package>.wxapi.WXEntryActivity) with a request. The request kind is the string extra
 * EXTRA_REQUEST: REQUEST_GET_MESSAGE (WeChat asks the app for content) or REQUEST_SHOW_MESSAGE
 * (WeChat asks the app to show a message); the string extra EXTRA_EXT_INFO, when present, makes
 * the message's content a WXAppExtendObject with that extInfo. The screen closes once the request
 * is handed on.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    public static final String EXTRA_REQUEST = "wx_request";
    public static final String EXTRA_EXT_INFO = "wx_ext_info";
    public static final String REQUEST_GET_MESSAGE = "get_message";
    public static final String REQUEST_SHOW_MESSAGE = "show_message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String request = intent.getStringExtra(EXTRA_REQUEST);
        WXMediaMessage msg = new WXMediaMessage();
        if (intent.hasExtra(EXTRA_EXT_INFO)) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
            msg.mediaObject = obj;
        }
        if (REQUEST_GET_MESSAGE.equals(request)) {
            onGetMessageFromWXReq(msg);
        } else if (REQUEST_SHOW_MESSAGE.equals(request)) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
