/*
 * Rounds the corners of a bitmap for Glide, with an optional resize or center-crop first.
 * roundCrop reads the width and height fields set by the constructor. If either one is nonzero, it
 * picks adjustHeight, adjustWidth or clipRectBitmap to shape the source. It then paints the source
 * with a rounded-rectangle shader onto a bitmap of the same size. updateDiskCacheKey puts the
 * radius and both sizes into the cache key, so each configuration is cached on its own.
 */
package com.zt.commonlib.utils.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

@Deprecated
public class GlideRoundRectTransform extends BitmapTransformation {

    /**
     * The corner radius in pixels, used for both the x and y radius of drawRoundRect.
     */
    private float radiusInPx;
    /**
     * Zero means no target width. If height is also zero, roundCrop leaves the source size
     * unchanged.
     */
    private int width;
    private int height;


    public GlideRoundRectTransform() {
        this(8);
    }

    /**
     * @param radiusDp: 圆角半径 dp
     */
    public GlideRoundRectTransform(int radiusDp) {
        // Converts dp to pixels with the system display density. For example, 8dp at density 2.0
        // gives 16px.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        this.radiusInPx = radiusDp * scale;
    }

    /**
     * Unlike the one-argument constructor, this one takes the radius already in pixels and does no
     * density scaling.
     */
    public GlideRoundRectTransform(int radiusPx, int width, int height) {
        this.radiusInPx = radiusPx;
        this.width = width;
        this.height = height;
    }

    /**
     * Scales to the given height and keeps the aspect ratio, using integer math that rounds the
     * width down. For example, 400x300 to height 150 gives width 400*150/300 = 200. It returns the
     * same bitmap when the height already matches.
     */
    public static Bitmap adjustHeight(Bitmap bitmap, int desireHeight) {
        if (bitmap.getHeight() == desireHeight) {
            return bitmap;
        }
        int desireWidth = bitmap.getWidth() * desireHeight / bitmap.getHeight();
        Bitmap result = Bitmap.createScaledBitmap(bitmap, desireWidth, desireHeight, false);
        return result;
    }

    /**
     * This mirrors adjustHeight for width. For example, 800x600 to width 400 gives height
     * 600*400/800 = 300.
     */
    public static Bitmap adjustWidth(Bitmap bitmap, int desireWidth) {
        if (bitmap.getWidth() == desireWidth) {
            return bitmap;
        }
        int desireHeight = bitmap.getHeight() * desireWidth / bitmap.getWidth();
        Bitmap result = Bitmap.createScaledBitmap(bitmap, desireWidth, desireHeight, false);
        return result;
    }


    /**
     * Produces exactly desireWidth by desireHeight. It scales the side that fits to its target,
     * then center-crops the side that overflows.
     */
    public static Bitmap clipRectBitmap(Bitmap bitmap, int desireWidth, int desireHeight) {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        if (bmpWidth == desireWidth && bmpHeight == desireHeight) {
            return bitmap;
        }
        float bmpRatio = bmpHeight * 1.0f / bmpWidth;
        float desireRatio = desireHeight * 1.0f / desireWidth;
        // Ratios are compared as exact floats, so only an identical ratio takes this scale-only
        // branch.
        if (bmpRatio == desireRatio) { //宽高比例不改变
            return adjustWidth(bitmap, desireWidth);
        } else if (bmpRatio > desireRatio) {
            Bitmap result = adjustWidth(bitmap, desireWidth);
            int y = (result.getHeight() - desireHeight) / 2;
            return Bitmap.createBitmap(result, 0, y, desireWidth, desireHeight);
        } else {//如果图片压扁
            // The source is wider in proportion, so it is fitted to the height and cut evenly left
            // and right. For example, 200x100 to 100x100 gives x = 50.
            Bitmap result = adjustHeight(bitmap, desireHeight);
            int x = (result.getWidth() - desireWidth) / 2;
            return Bitmap.createBitmap(result, x, 0, desireWidth, desireHeight);
        }
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Only width set means scale to that width, only height set means scale to that height,
        // and both set means crop to that exact box.
        if (width != 0 || height != 0) {
            if (width == 0) source = adjustHeight(source, height);
            else if (height == 0) source = adjustWidth(source, width);
            else source = clipRectBitmap(source, width, height);
        }

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Falls back to a new bitmap if the pool returns null, so drawing always has a target of
        // the source's size.
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rounded rect covers the whole bitmap. With radius 0 this draws the image unchanged,
        // with square corners.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radiusInPx, radiusInPx, paint);
        return result;
    }

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int i, int i1) {
        // Glide's requested output size is ignored. The result size depends only on the source and
        // the width and height fields.
        return roundCrop(bitmapPool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key text is the class name followed by radius, width and height. For example, radius
        // 16.0 with width 300 and height 200 appends "16.0,300,200".
        messageDigest.update((getClass().getName() + radiusInPx + "," + width + "," + height).getBytes(CHARSET));
    }
}
