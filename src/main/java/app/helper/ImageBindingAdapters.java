/*
 * Data-binding adapters that load a bound URL string into an ImageView through GlideUtil as a
 * plain, circular, circular-with-placeholder or rounded-corner image. Each adapter skips loading
 * when the string is null or empty, and only the plain image adapter then clears the view.
 */
package app.helper;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.alneza.shuhua.R;
import com.zt.commonlib.base.BaseApplication;
import com.zt.commonlib.utils.glideutil.GlideUtil;

public class ImageBindingAdapters {
    @BindingAdapter("image")
    public static void bindImage(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            GlideUtil.loadImage(imageView, BaseApplication.get(), url);
        } else {
            // Clearing the bitmap stops a reused view from keeping an earlier picture when the
            // bound URL is empty.
            imageView.setImageBitmap(null);
        }
    }

    /**
     * With requireAll false, data binding calls this even when loadImageCircleUrl is the only
     * attribute set.
     */
    @BindingAdapter(value = {"loadImageCircleUrl"}, requireAll = false)
    public static void bindCircleImageUrl(ImageView iv_logo, String path) {
        if (!TextUtils.isEmpty(path)) {
            GlideUtil.loadCircleImage(iv_logo, BaseApplication.get(), path);
        }
    }

    @BindingAdapter("imageHeader")
    public static void bindHeaderImage(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            GlideUtil.loadCircleImage(imageView, BaseApplication.get(), url, R.mipmap.icon_default_logo);
        }
    }

    /**
     * Since requireAll defaults to true, this is chosen only when all four attributes are set,
     * while a lone image attribute goes to bindImage; round is passed as the corner radius.
     */
    @BindingAdapter({"image", "round", "roundWidth", "roundHeight"})
    public static void bindRoundImage(ImageView imageView, String url,
                                      int round, int roundWidth, int roundHeight) {
        if (!TextUtils.isEmpty(url)) {
            GlideUtil.loadRoundCornerImage(imageView, BaseApplication.get(), url, round);
        }
    }

    @BindingAdapter("loadImageQrcode")
    public static void bindQrcodeImage(ImageView iv_qrcode, String qrcode) {
        if (TextUtils.isEmpty(qrcode)) {
            return;
        }

    }
}
