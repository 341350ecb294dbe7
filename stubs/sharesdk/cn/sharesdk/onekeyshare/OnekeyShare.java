/*
 * Stand-in for the share SDK (ShareSDK is not available here): one-tap sharing. show(Context) hands
 * the title, text, link and picture to Android's own share chooser (ACTION_SEND). The
 * ShareContentCustomizeCallback runs for the share as any app receives it, and again for Sina
 * Weibo, whose result the chooser hands to the Weibo app if the user picks it.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.io.FileNotFoundException;

public class OnekeyShare {

    /** Name of the target "any app the chooser offers". */
    public static final String SYSTEM_SHARE = "SystemShare";

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;
    private ShareContentCustomizeCallback customizeCallback;

    /**
     * Nothing to do: the chooser hands the content to the target app, no sign-in happens here.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The link of the title; shared when no URL is set. */
    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** A local picture file, attached to the share. */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        Uri image = null;
        if (!TextUtils.isEmpty(imagePath)) {
            // Other apps may not read this app's files by path, so the picture goes through the
            // media store, which hands out a content:// Uri.
            try {
                String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, title, text);
                if (inserted != null) {
                    image = Uri.parse(inserted);
                }
            } catch (FileNotFoundException e) {
                Log.w("OnekeyShare", "image not shared: " + e);
            }
        }

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(image == null ? "text/plain" : "image/*");
        send.putExtras(buildExtras(new Platform(SYSTEM_SHARE), image));
        if (image != null) {
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        Intent chooser = Intent.createChooser(send, title);
        Bundle replacements = new Bundle();
        replacements.putBundle(SinaWeibo.PACKAGE_NAME, buildExtras(new SinaWeibo(), image));
        chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, replacements);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * The ACTION_SEND extras for one target, after the customize callback has seen the content.
     */
    private Bundle buildExtras(Platform platform, Uri image) {
        String link = TextUtils.isEmpty(url) ? titleUrl : url;
        Platform.ShareParams params = new Platform.ShareParams(title, text, link, imageUrl, imagePath);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }

        StringBuilder body = new StringBuilder(params.getText() == null ? "" : params.getText());
        appendLine(body, params.getUrl());
        if (image == null) {
            appendLine(body, params.getImageUrl());
        }

        Bundle extras = new Bundle();
        extras.putString(Intent.EXTRA_SUBJECT, params.getTitle());
        extras.putString(Intent.EXTRA_TEXT, body.toString());
        if (image != null) {
            extras.putParcelable(Intent.EXTRA_STREAM, image);
        }
        return extras;
    }

    /** Adds a link on its own line unless the text already carries it. */
    private static void appendLine(StringBuilder body, String line) {
        if (!TextUtils.isEmpty(line) && body.indexOf(line) < 0) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(line);
        }
    }
}
