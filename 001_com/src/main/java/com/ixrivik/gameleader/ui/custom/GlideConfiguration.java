/*
 * A Glide module that registers no extra components and only sets the preferred bitmap decode
 * format to ARGB_8888, which means full colour and alpha at four bytes per pixel.
 */
package com.ixrivik.gameleader.ui.custom;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public void registerComponents(Context ctx, Glide glide) {
    }

    @Override
    public void applyOptions(Context cxt, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
}
