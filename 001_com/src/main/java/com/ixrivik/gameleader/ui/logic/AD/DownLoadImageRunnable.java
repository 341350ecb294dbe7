/*
 * Fetches one image at its original size, bypassing Glide's disk and memory caches, and reports
 * the result through an ImageDownLoadCallBack. The constructor stores the context, URL and
 * callback. run then blocks on the load and calls exactly one of onLoadSuccess or onLoadFailed, on
 * the thread that ran it.
 */
package com.ixrivik.gameleader.ui.logic.AD;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

public class DownLoadImageRunnable implements Runnable {  
    private String imageUrl;  
    private ImageDownLoadCallBack callback;  
      
    public DownLoadImageRunnable(Context context, String imageUrl,  
            ImageDownLoadCallBack callback) {  
        this.imageUrl = imageUrl;  
        this.callback = callback;  
        this.context = context;
    }  
  
    private Context context;
    @Override  
    public void run() {  
        Bitmap bitmap = null;
        try {  
            //图片的宽和高可以根据实际情况来设置 
            FutureTarget<Bitmap> target = Glide.with(context)
                    .load(imageUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存  
                    .skipMemoryCache(true)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

            // get blocks until the load finishes, so run belongs on a worker thread rather than
            // the UI thread.
            bitmap = target.get();
        } catch (Exception e) {  
            e.printStackTrace();  
            return;
        } finally {  
            // a missing bitmap, an exception or an error all report a failed load
            if (bitmap == null) {  
                callback.onLoadFailed();  
            }  
        }  
        if (bitmap != null) {  
            callback.onLoadSuccess(bitmap);  
        }  
    }  
}
