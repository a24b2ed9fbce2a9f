/*
 * A Glide bitmap transformation. transform cuts the centred square out of the source, then draws a
 * circle from that square through a BitmapShader with a zero-saturation colour filter, which gives
 * a grey, round picture the size of the square.
 */
package com.zt.commonlib.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the centred square of the picture to a circle and paints it in grey.
 */
public class GlideGrayCircleTransform extends BitmapTransformation {

    public GlideGrayCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // The side is the shorter edge, e.g. 400×300 gives 300, with the square starting at x 50,
        // y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        // The result is size×size whatever outWidth and outHeight ask for. The pool's bitmap
        // starts transparent, so pixels outside the circle stay clear.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        ColorMatrix gray = new ColorMatrix();
        gray.setSaturation(0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColorFilter(new ColorMatrixColorFilter(gray));
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The fixed key lets Glide's disk cache tell this transform's output apart from other
        // transforms of the same source.
        messageDigest.update("GlideGrayCircleTransform".getBytes(Charset.forName("UTF-8")));
    }
}
