// Replacement of jaeger StatusBarUtil (com.jaeger.library, not served): lays the app's content
// under a transparent status bar and switches the status bar's icon colour.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    private static void transparent(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** The view (usually the toolbar) is pushed down by the status bar's height. */
    private static void offset(Activity activity, View needOffsetView) {
        if (activity == null || needOffsetView == null || needOffsetView.getTag(R_TAG) != null) return;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // The offset goes into top padding and into a fixed height, where the library adds it to
        // the view's top margin instead.
        needOffsetView.setPadding(needOffsetView.getPaddingLeft(), needOffsetView.getPaddingTop() + height,
                needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        if (needOffsetView.getLayoutParams() != null && needOffsetView.getLayoutParams().height > 0) {
            needOffsetView.getLayoutParams().height += height;
        }
        needOffsetView.setTag(R_TAG, true);
    }

    private static final int R_TAG = -123;

    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        transparent(activity);
        offset(activity, needOffsetView);
    }

    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparentForImageView(activity, needOffsetView);
    }

    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTransparentForImageView(activity, needOffsetView);
        if (activity != null) activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }

    private static void lightIcons(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Dark status bar icons, for light pages. */
    public static void setLightMode(Activity activity) {
        lightIcons(activity, true);
    }

    /** Light status bar icons, for dark pages. */
    public static void setDarkMode(Activity activity) {
        lightIcons(activity, false);
    }
}
