/*
 * Stand-in for the share SDK (ShareSDK is not available here): a message WeChat hands to the app.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** The message content: a WXAppExtendObject for a message that starts an app, else null. */
    public Object mediaObject;
}
