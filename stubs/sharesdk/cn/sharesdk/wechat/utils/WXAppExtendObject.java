/*
 * Stand-in for the share SDK (ShareSDK is not available here): the content of a WeChat message
 * that starts an app, carrying that app's extra info.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    /** The extra info the app put into the message it shared to WeChat. */
    public String extInfo;
}
