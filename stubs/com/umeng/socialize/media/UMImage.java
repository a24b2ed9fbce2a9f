/*
 * Umeng U-Share's image content (part of the share stand-in), from a bitmap or an image URL.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    public enum CompressStyle { SCALE, QUALITY }

    private CompressStyle compressStyle = CompressStyle.SCALE;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    /**
     * Neither constructor keeps its image; the real UMImage holds the bitmap or URL.
     */
    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }

    public CompressStyle getCompressStyle() {
        return compressStyle;
    }

    public void setCompressStyle(CompressStyle compressStyle) {
        this.compressStyle = compressStyle;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }
}
