/*
 * Builds a one-key share dialog from a title, text, link and optional image, then shows it. share
 * initialises ShareSDK and fills an OnekeyShare, using the same link as both the title link and
 * the page link. It also attaches a per-platform callback that, for Sina Weibo only, replaces the
 * text with the title followed by the link.
 */
package com.ixrivik.gameleader.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class ShareUtil {

    public static void share(Context context, String title, String description, String ShareUrl, String imageUrl,
                             String imagePath) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(ShareUrl);
        oks.setText(description);
        oks.setUrl(ShareUrl);
        // Null or empty image URL and path are skipped, so either, both or neither image source
        // may be set.
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            oks.setImagePath(imagePath);
        }
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        // 启动分享GUI
        oks.show(context);
    }

    public static class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Other platforms keep the description text that share set.
            if (SinaWeibo.NAME.equals(platform.getName())) {
                paramsToShare.setText(paramsToShare.getTitle() + " " + paramsToShare.getUrl());
            }
        }
    }
}
