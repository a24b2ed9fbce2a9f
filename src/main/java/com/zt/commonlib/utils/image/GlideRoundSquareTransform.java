/*
 * Draws a rounded square cut from the center of a bitmap, as a Glide transformation. The output
 * has the source's full size, but roundCrop paints only the centered square whose side is the
 * shorter edge. The shader uses the source at its own coordinates, so the square shows the
 * matching middle region of the image. The cache key depends only on the radius.
 */
package com.zt.commonlib.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

@Deprecated
public class GlideRoundSquareTransform extends BitmapTransformation {
    private float radiusInPx;

    /**
     * The default corner radius is 4 pixels. The context is passed on, but the shown code never
     * reads it.
     */
    public GlideRoundSquareTransform(Context context) {
        this(context, 4);
    }

    /**
     * @param radius: 圆角半径 px
     */
    public GlideRoundSquareTransform(Context context, int radius) {
        // The radius is used as raw pixels, with no density conversion.
        this.radiusInPx = radius;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // When the pool returns null, the code falls back to a fresh ARGB_8888 bitmap the same
        // size as the source.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF;
        int with = source.getWidth();
        int height = source.getHeight();
        // In landscape, y is the horizontal inset. For 300x200, y = 50 and the square spans x 50
        // to 250 and y 0 to 200.
        if (with > height) {
            int y = (with - height) / 2;
            rectF = new RectF(0f + y, 0f, height + y, height);
        } else {
            // In portrait, x is the vertical inset. For 200x300, x = 50 and the square spans y 50
            // to 250.
            int x = (height - with) / 2;
            rectF = new RectF(0f, 0f + x, with, with + x);
        }
        // Only this rect is painted, so the strips beside the square are not drawn onto.
        canvas.drawRoundRect(rectF, radiusInPx, radiusInPx, paint);
        return result;
    }

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int i, int i1) {
        // Glide's target width and height are ignored, and the result keeps the source dimensions.
        return roundCrop(bitmapPool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radiusInPx).getBytes(CHARSET));
    }
}
