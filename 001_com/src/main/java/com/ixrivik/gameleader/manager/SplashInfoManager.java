/*
 * Fetches the splash advertisement and caches its picture on external storage so it can be shown
 * at a later launch. requestSplashAd asks the server for the ad; on a success code the picture URL
 * goes to startImageDownload, which runs a DownLoadImageRunnable on a new thread, and a downloaded
 * bitmap is written by saveSplashImage on another new thread. Files alternate between the names
 * ad1.jpg and ad2.jpg, so a new picture is never written over the file the stored preference path
 * points to. The preference path is updated only after a successful write.
 */
package com.ixrivik.gameleader.manager;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import cn.valronor.android.util.ImageUtil;
import cn.valronor.android.util.L;
import cn.valronor.android.util.SystemUtil;

import com.ixrivik.gameleader.app.MyApplication;
import com.ixrivik.gameleader.bean.request.OpenAdvRequest;
import com.ixrivik.gameleader.bean.response.OpenAdvResponse;
import com.ixrivik.gameleader.callback.OpenAdvCallback;
import com.ixrivik.gameleader.okhttp.remote.HttpApi;
import com.ixrivik.gameleader.ui.logic.AD.DownLoadImageRunnable;
import com.ixrivik.gameleader.ui.logic.AD.ImageDownLoadCallBack;
import com.ixrivik.gameleader.util.ShareProferencesUtil;

import java.io.File;

import okhttp3.Call;

/**
 * @Title: 开机广告业务类
 */

public class SplashInfoManager {
    /**
     * Lazily created single instance returned by getInstance.
     */
    private static SplashInfoManager instance = null;
    private static final String TAG = "SplashInfoManager";

    private SplashInfoManager() {
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls share one instance.
     */
    public static SplashInfoManager getInstance() {
        if (instance == null) {
            synchronized (SplashInfoManager.class) {
                if (instance == null) {
                    instance = new SplashInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载开机广告图片
     *
     * @param url
     */
    private void downloadSplashImage(String url) {
        startImageDownload(url);
    }

    /**
     * 开启图片下载
     *
     * @param url
     */
    private void startImageDownload(String url) {
        // A failed download is ignored, so the previously saved picture and its stored path stay
        // in place.
        DownLoadImageRunnable downLoadImageRunnable = new DownLoadImageRunnable(MyApplication.getInstance(), url, new ImageDownLoadCallBack() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                saveSplashImage(bitmap);
            }

            @Override
            public void onLoadFailed() {
            }
        });
        // Each download gets its own thread, so the network callback is not blocked while the
        // picture loads.
        new Thread(downLoadImageRunnable).start();
    }

    /**
     * 获取开机广告存储名称
     *
     * @return
     */
    private String getSplashImageName() {
        // Default name, replaced by the last segment of the stored path when there is one.
        String imageName = "ad1.jpg";
        String saveSplashImagePath = ShareProferencesUtil.getSplashImagePath();
        // Example: a stored path ending in "/Cache/ad1.jpg" yields "ad1.jpg"; an empty stored path
        // splits into one empty segment, which is taken as the name.
        String[] strs = saveSplashImagePath.split(File.separator);
        if (strs != null && strs.length > 0) {
            imageName = strs[strs.length - 1];
        }
        // The name in use is swapped for the other one: "ad1.jpg" gives "ad2.jpg", and any other
        // name, including an empty one, gives "ad1.jpg".
        if ("ad1.jpg".equals(imageName)) {
            imageName = "ad2.jpg";
        } else {
            imageName = "ad1.jpg";
        }
        return imageName;
    }

    /**
     * 保存开机广告图片
     *
     * @param bitmap
     */
    public void saveSplashImage(final Bitmap bitmap) {
        // Writing the bitmap runs on its own thread so the file I/O stays off the thread that
        // delivered the picture.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //存放的文件夹
                String directory = "";
                //存档文件的名称
                String imageName;

                // A directory is built only when external storage is mounted, as a Cache folder
                // inside a folder named after the package.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    directory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + SystemUtil.getPackageName(MyApplication.getInstance()) + File.separator + "Cache";
                }
                // Without mounted storage the picture is dropped and the stored path keeps
                // pointing to the old file.
                if (TextUtils.isEmpty(directory)) {
                    return;
                }
                imageName = getSplashImageName();
                if (TextUtils.isEmpty(imageName)) {
                    return;
                }
                boolean isSaveFileSuccess = ImageUtil.saveBitmap(bitmap, directory, imageName);
                if (isSaveFileSuccess) {
                    // The path is stored only after the write succeeded, so a failed save never
                    // replaces a good path.
                    ShareProferencesUtil.setSplashImagePath(directory + File.separator + imageName);
                    L.logDebug(TAG, "下载开机广告图成功");
                }
            }
        }).start();
    }

    /**
     * 获取开机广告
     */
    public void requestSplashAd() {
        // The request carries no parameters; the server response decides whether a picture is
        // fetched.
        HttpApi.requestOpenAdv(new OpenAdvRequest(), new OpenAdvCallback() {
            @Override
            public void onResponse(OpenAdvResponse o, int id) {
                try {
                    L.logDebug(TAG, "onResponse,respCode:" + o.getBody().getRespCode());
                    // Only response code "0" starts a download; other codes are logged and nothing
                    // is cached.
                    if ("0".equals(o.getBody().getRespCode())) {
                        String picUrl = o.getBody().getData().getPicUrl();
                        //开始缓存开机广告
                        downloadSplashImage(picUrl);
                        L.logDebug(TAG, "获取开机广告成功");
                    }
                } catch (Exception e) {
                    // A response without a body or data ends up here and is only logged.
                    L.logDebug(TAG, "获取开机广告失败,e:" + e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                L.logDebug(TAG, "获取开机广告失败,e:" + e.getMessage());
            }
        });
    }
}
