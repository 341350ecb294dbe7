/*
 * Stand-in for the share SDK (ShareSDK is not available here): lets the app adjust the content for
 * one target before it is shared.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
