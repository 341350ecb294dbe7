/*
 * Adapts Glide to the banner library's ImageLoader: displayImage hands each banner item to
 * loadBanner, which shows the item's picture URL center-cropped, with a placeholder and
 * cross-fade.
 */
package com.ixrivik.gameleader.ui.logic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.valronor.android.util.L;

import com.bumptech.glide.Glide;
import com.ixrivik.banner.loader.ImageLoader;
import com.ixrivik.gameleader.R;
import com.ixrivik.gameleader.bean.response.GetNewsListResponse;

public class GlideImageLoader extends ImageLoader
{

    public void loadBanner(Context context, Object imageUrl, ImageView imageView)
    {
        // The item must be a BannerBean and the view an ImageView; any other type throws
        // ClassCastException.
        GetNewsListResponse.BodyBean.DataBean.TotalListBean.BannerBean lunboTu = (GetNewsListResponse.BodyBean.DataBean.TotalListBean.BannerBean)imageUrl;
        L.logDebugTag("banner_url:" + lunboTu.getPicUrl());
        // The application context keeps the request from being tied to an activity's lifecycle.
        Glide.with(context.getApplicationContext()).load(lunboTu.getPicUrl())
                .placeholder(R.mipmap.banner_default)
                .centerCrop()
                .crossFade()
                .into(imageView);

    }


    @Override
    public void displayImage(Context context, Object path, View imageView)
    {
        loadBanner(context, path, (ImageView)imageView);
    }
}
