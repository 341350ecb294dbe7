/*
 * Stand-in for RoundedCornersTransformation of the glide-transformations library
 * (jp.wasabeef:glide-transformations), whose Glide 3 releases no public Maven repository serves.
 * Written from this app's callers: a Glide 3 bitmap transformation that draws the bitmap, inset by
 * a margin, with rounded corners (all four, or the top two) on a transparent background.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /** Which corners are rounded. */
    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    /**
     * @param radius     corner radius in px
     * @param margin     inset of the drawn image from each edge, in px
     * @param cornerType which corners are rounded
     */
    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.eraseColor(0);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        float right = width - margin;
        float bottom = height - margin;
        switch (cornerType) {
            case TOP:
                // A rounded rectangle for the top corners, then a plain rectangle over its lower
                // half down to the bottom edge, which keeps the bottom corners square.
                canvas.drawRoundRect(new RectF(margin, margin, right, Math.min(bottom, margin + 2f * radius)),
                        radius, radius, paint);
                canvas.drawRect(new RectF(margin, Math.min(bottom, margin + radius), right, bottom), paint);
                break;
            case ALL:
            default:
                canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
                break;
        }
        return result;
    }

    @Override
    public String getId() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin
                + ", cornerType=" + cornerType.name() + ")";
    }
}
