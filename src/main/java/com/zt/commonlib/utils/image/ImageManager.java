/*
 * Static helpers that start Glide image loads into an ImageView. Each one builds a RequestOptions
 * with an error drawable and usually high priority, and some add a shape transformation from this
 * package or a blur. Most methods load through the application context from getContext, and
 * displayGaussian is the only one that takes a caller's context. Some String overloads pass the
 * input through wrapUrl so bare file paths become file URIs. Several others append a resize query
 * to the URL so the server returns an image at the requested size.
 */
package com.zt.commonlib.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.zt.commonlib.base.BaseApplication;

import jp.wasabeef.glide.transformations.BlurTransformation;

@Deprecated
public class ImageManager {
    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FOREWARD_SLASH = "/";

    /**
     * Blurs with BlurTransformation at radius 50 and sampling 8, and shows the default avatar as a
     * placeholder while loading.
     */
    public static void displayGaussian(Context context, String url, ImageView targetView) {
        Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().error(getDefaultError()).placeholder(getDefaultAvatar()))
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .transform(new BlurTransformation(50, 8))
                .into(targetView);
    }

    /**
     * 加载普通图片
     *
     * @param str
     * @param imageView
     */
    public static void load(String str, ImageView imageView) {
        Glide.with(getContext())
                .load(wrapUrl(str))
                .apply(new RequestOptions()
                        .dontAnimate()
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .into(imageView);
    }

    public static void loadBlurImage(String str, ImageView imageView, int blurRadius) {

        // A null or empty source shows the default avatar directly, with no Glide request.
        if (TextUtils.isEmpty(str)) {
            imageView.setImageResource(getDefaultAvatar());
            return;
        }
        // Only URLs with this prefix get the resize query, and the square side equals blurRadius.
        // For example, 25 appends ?x-oss-process=image/resize,m_fill,w_25,h_25.
        if (str.startsWith("http://images.example")) {
            str = String.format("%1$s?x-oss-process=image/resize,m_fill,w_%2$s,h_%3$s", str, blurRadius, blurRadius);
        }
        Glide.with(getContext())
                .load(str)
                .apply(new RequestOptions()
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(blurRadius, 1)))
                .into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param str
     * @param imageView
     */
    public static void loadCircleImage(String str, ImageView imageView) {
        // Null or empty input skips loading and shows the default avatar instead.
        if (TextUtils.isEmpty(str)) {
            imageView.setImageResource(getDefaultAvatar());
            return;
        }


        // The string goes to Glide unchanged, with no wrapUrl step.
        Glide.with(getContext())
                .load(str)
                .apply(new RequestOptions().error(getDefaultImage()).priority(Priority.HIGH))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    public static void loadCircleLocalImage(String path, ImageView imageView) {
        Glide.with(getContext())
                .load("file://" + path)
                .apply(new RequestOptions().error(getDefaultImage()).priority(Priority.HIGH))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    public static void loadGaryCircleImage(String str, ImageView imageView) {
        if (TextUtils.isEmpty(str)) {
            imageView.setImageResource(getDefaultAvatar());
            return;
        }

        // The gray-circle transformation is built with the application context, not the view's
        // context.
        Glide.with(getContext())
                .load(str)
                .apply(new RequestOptions().error(getDefaultImage()).priority(Priority.HIGH))
                .apply(new RequestOptions().transform(new GlideGrayCircleTransform(getContext())))
                .into(imageView);
    }

    /**
     * 加载imgrui，高度是指定高度，宽度等比缩放
     *
     * @param str
     * @param imageView
     * @param desiredHeight
     */
    public static void loadHeight(String str, ImageView imageView, int desiredHeight) {
        // The height query is appended with no check of host or existing query. String.format
        // renders a null str as the text "null".
        String newUrl = String.format("%1$s?x-oss-process=image/resize,h_%2$s", str, desiredHeight);
        Glide.with(getContext())
                .load(newUrl)
                .apply(new RequestOptions()
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .into(imageView);
    }

    public static void loadNoCache(String str, ImageView imageView) {
        // Skips both memory and disk caching, so every call fetches and decodes the image again.
        Glide.with(getContext())
                .load(wrapUrl(str))
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param str
     * @param imageView
     */
    public static void loadRadius(String str, ImageView imageView, int radius) {
        // radius is in dp here, because the one-argument GlideRoundRectTransform constructor
        // scales it by display density.
        Glide.with(getContext())
                .load(str)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .transform(new GlideRoundRectTransform(radius))
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .into(imageView);
    }

    public static void loadRound(String str, ImageView imageView) {
        // Uses the no-argument transform, which rounds corners at 8dp.
        Glide.with(getContext())
                .load(wrapUrl(str))
                .apply(new RequestOptions()
                        .dontAnimate()
                        .transform(new GlideRoundRectTransform())
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .into(imageView);
    }

    public static void loadSquareLocalImage(String path, ImageView imageView) {
        Glide.with(getContext())
                .load("file://" + path)
                .apply(new RequestOptions().error(getDefaultImage()).priority(Priority.HIGH))
                .into(imageView);
    }

    public static void loadSquareUrlImage(String url, ImageView imageView, int sideSize) {
        // Asks the server for a sideSize by sideSize fill-resize, whatever the URL host.
        String newUrl = String.format("%1$s?x-oss-process=image/resize,m_fill,w_%2$s,h_%3$s", url, sideSize, sideSize);
        Glide.with(getContext())
                .load(newUrl)
                .apply(new RequestOptions().error(getDefaultImage()).priority(Priority.HIGH))
                .into(imageView);
    }

    private static String wrapUrl(String url) {
        if (url.startsWith("http")) {
            return url;
        } else if (!url.startsWith("file://")) {
            return "file://" + url;
        }
        return url;
    }

    public static void loadSquareLocalImage(String path, ImageView imageView, int radius) {
        // radius is in raw pixels, and only the centered square of the image is drawn with rounded
        // corners.
        Glide.with(getContext())
                .load("file://" + path)
                .apply(new RequestOptions()
                        .transform(new GlideRoundSquareTransform(getContext(), radius))
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .into(imageView);
    }

    public static void loadSquareUrlImage(String url, ImageView imageView, int sideSize, int radius) {
        // The server resizes to a square first, so GlideRoundSquareTransform usually receives a
        // square and rounds the whole image.
        String newUrl = String.format("%1$s?x-oss-process=image/resize,m_fill,w_%2$s,h_%3$s", url, sideSize, sideSize);
        Glide.with(getContext())
                .load(newUrl)
                .apply(new RequestOptions()
                        .transform(new GlideRoundSquareTransform(getContext(), radius))
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .into(imageView);
    }

    /**
     * 加载普通图片
     *
     * @param str
     * @param imageView
     * @param listener
     */
    public static void load(String str, ImageView imageView, RequestListener<Drawable> listener) {
        // The listener gets Glide's success and failure callbacks before the drawable is set on
        // the view.
        Glide.with(getContext())
                .load(wrapUrl(str))
                .apply(new RequestOptions()
                        .dontAnimate()
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .listener(listener)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param str
     * @param imageView
     */
    public static void loadCircleImage(String str, ImageView imageView, int sideSize) {

        // Empty input shows the default avatar. URLs with the matching prefix then get a square
        // resize query of sideSize before the circle crop.
        if (TextUtils.isEmpty(str)) {
            imageView.setImageResource(getDefaultAvatar());
            return;
        }
        if (str.startsWith("http://images.example")) {
            str = String.format("%1$s?x-oss-process=image/resize,m_fill,w_%2$s,h_%3$s", str, sideSize, sideSize);
        }

        Glide.with(getContext())
                .load(str)
                .apply(new RequestOptions()
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * 加载图片,指定宽度，高度等比缩放
     *
     * @param str
     * @param imageView
     */
    public static void load(String str, ImageView imageView, int desiredWidth) {
        // Radius 0 and height 0 mean the transform only scales to desiredWidth and keeps the
        // aspect ratio. For example, 800x600 with desiredWidth 400 becomes 400x300 with square
        // corners.
        Glide.with(getContext())
                .load(wrapUrl(str))
                .apply(new RequestOptions()
                        .dontAnimate()
                        .transform(new GlideRoundRectTransform(0, desiredWidth, 0))
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .into(imageView);
    }

    /**
     * 加载图片,带自定义大小，圆角
     *
     * @param str
     * @param imageView
     */
    public static void load(String str, ImageView imageView, int desiredWidth, int desiredHeight, int radius) {
        // When both sizes are nonzero, the image is center-cropped to exactly desiredWidth by
        // desiredHeight before rounding. The radius is in pixels here.
        Glide.with(getContext())
                .load(wrapUrl(str))
                .apply(new RequestOptions().dontAnimate()
                        .transform(new GlideRoundRectTransform(radius, desiredWidth, desiredHeight))
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .into(imageView);
    }

    /**
     * 加载图片,带自定义大小，圆角
     *
     * @param drawable
     * @param imageView
     */

    public static void load(Drawable drawable, ImageView imageView, int desiredWidth, int desiredHeight, int radius) {
        // Passes a Drawable straight to Glide, so no wrapUrl or URL query applies, then crops and
        // rounds it the same way as the String overload.
        Glide.with(getContext())
                .load(drawable)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .transform(new GlideRoundRectTransform(radius, desiredWidth, desiredHeight))
                        .error(getDefaultImage())
                        .priority(Priority.HIGH))
                .into(imageView);
    }

    /**
     * Requests made with this context follow the application's lifecycle, not an activity's, so
     * they are not cancelled when a screen stops.
     */
    private static Context getContext() {
        return BaseApplication.get();
    }

    private static int getDefaultError() {
        return 0;
    }

    private static int getDefaultAvatar() {
        return 0;
    }

    private static int getDefaultImage() {
        return 0;
    }


}
