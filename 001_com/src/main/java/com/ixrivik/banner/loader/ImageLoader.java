/*
 * Abstract banner hook: a subclass shows the image found at path inside imageView.
 */
package com.ixrivik.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * 轮播图片加载器：由具体实现把path指向的图片显示到imageView上
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, View imageView);
}
