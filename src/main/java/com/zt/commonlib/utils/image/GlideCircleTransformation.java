/*
 * Crops a bitmap to a circle so it can be used as a Glide bitmap transformation. transform ignores
 * Glide's requested size and passes the pool and source to circleCrop. circleCrop cuts the
 * centered square from the source, then paints that square through a shader into a circle on a
 * pooled bitmap.
 */
package com.zt.commonlib.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

@Deprecated
public class GlideCircleTransformation extends BitmapTransformation {

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The side of the square is the shorter edge, so a 300x200 source gives a 200x200 result.
        int size = Math.min(source.getWidth(), source.getHeight());

        // In createBitmap, y is the horizontal offset and x is the vertical one. For 300x200 that
        // gives y = 50 and x = 0, which cuts the center 200 pixels of the width.
        int y = (source.getWidth() - size) / 2;
        int x = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, y, x, size, size);
        // The output is size by size in ARGB_8888, so the corners outside the circle can hold
        // alpha.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(); // need antialias here;

        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // The circle is centered in the square and touches all four edges. For size 200 the center
        // is (100, 100) with radius 100.
        float radius = (float) size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return result;
    }

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int i, int i1) {
        return circleCrop(bitmapPool,bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
