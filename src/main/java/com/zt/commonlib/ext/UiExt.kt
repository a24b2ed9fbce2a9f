/*
 * Lazy view binding plus dp/sp to pixel conversion using the application context from
 * BaseApplication.get(), so callers pass no context.
 */
package com.zt.commonlib.ext

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import com.zt.commonlib.base.BaseApplication
import com.zt.commonlib.utils.DisplayUtils

/**
 * The lookup runs once, on first access, so read the property only after the content view exists.
 */
fun <T : View?> Activity.bindView(@IdRes res: Int): Lazy<T> {
    return lazy {
        findViewById<T>(res) as T
    }
}
fun <T : View?> View.bindView(@IdRes res: Int): Lazy<T> {
    return lazy {
        findViewById<T>(res) as T
    }
}
fun dp2px(dp: Float): Int = DisplayUtils.dp2px(BaseApplication.get(),dp)
fun sp2px(sp: Float): Int = DisplayUtils.sp2px(BaseApplication.get(),sp)

@JvmName("floatDp2px")
fun Float.dp2px(): Int = dp2px(this)
