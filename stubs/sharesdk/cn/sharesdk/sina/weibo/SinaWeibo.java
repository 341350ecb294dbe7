/*
 * Stand-in for the share SDK (ShareSDK is not available here): the Sina Weibo target, reached
 * through its Android app.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";
    /** Package of the Weibo app that Android's share chooser offers. */
    public static final String PACKAGE_NAME = "com.sina.weibo";

    public SinaWeibo() {
        super(NAME);
    }
}
