/*
 * Receives DownLoadImageRunnable results; each run calls one of these methods.
 */
package com.ixrivik.gameleader.ui.logic.AD;

import android.graphics.Bitmap;

public interface ImageDownLoadCallBack {
      
    /** 
     * 加载成功 
     */  
    void onLoadSuccess(Bitmap bitmap);  
      
    /** 
     * 加载失败 
     */  
    void onLoadFailed();  
}
