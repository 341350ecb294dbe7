/*
 * Draws the image as a circle: each onDraw scales the drawable to cover the padded content area,
 * centered, renders it into a bitmap of that size and fills a circle with it through a shader.
 * super.onDraw is never called, so scaleType is ignored.
 */
package com.ixrivik.gameleader.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片按 centerCrop 缩放后画成圆形
 */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing to draw without a drawable, and Bitmap.createBitmap rejects a zero or negative
        // size.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        // 先把图片按 centerCrop 画到与内容区等大的位图上
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Rect oldBounds = new Rect(drawable.getBounds());
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size, such as a ColorDrawable, reports -1 and is stretched
        // over the whole area.
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            drawable.setBounds(0, 0, width, height);
        } else {
            // The larger ratio makes the image cover the area: a 200x100 image in 80x80 gives
            // scale 0.8, size 160x80, left -40, so 40 px are cut off each side.
            float scale = Math.max(width / (float) drawableWidth, height / (float) drawableHeight);
            int scaledWidth = Math.round(drawableWidth * scale);
            int scaledHeight = Math.round(drawableHeight * scale);
            int left = (width - scaledWidth) / 2;
            int top = (height - scaledHeight) / 2;
            drawable.setBounds(left, top, left + scaledWidth, top + scaledHeight);
        }
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(oldBounds);

        // 再用该位图作为着色器画圆
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // The radius is half the shorter side, so an 80x60 area gets a circle of radius 30
        // centered at (40, 30).
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        canvas.restore();
    }
}
