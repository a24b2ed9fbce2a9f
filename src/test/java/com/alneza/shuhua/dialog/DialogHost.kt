/*
 * Gives the dialog tests a host screen and small helpers. They open a popup, tap its views, find
 * popups the dialogs opened themselves, and wait on the main looper for asynchronous answers.
 * Robolectric runs everything posted to the main looper only when idle() is called, so every
 * helper idles before it returns. Album is a media provider that keeps the saved image bytes in
 * memory; Album.install registers it for the "media" authority so the dialogs' saves reach it.
 */
package com.alneza.shuhua.dialog

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.databinding.ViewDataBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.zt.commonlib.R
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A screen to show the dialogs over, as the app's screens do (they are BaseActivity ones). */
class HostActivity : BaseActivity<NoViewModel, ViewDataBinding>() {
    /**
     * A layout from the common library, used only because BaseActivity needs a layout id. The
     * screen itself draws nothing of its own.
     */
    override fun layoutId() = R.layout.comm_activity_system_webview
    override fun initView(savedInstanceState: Bundle?) {}
    override fun initData(savedInstanceState: Bundle?) {}
    override fun initListener(savedInstanceState: Bundle?) {}
}

/** A new screen; the app-wide loading dialog an earlier test left over its (gone) screen is dropped. */
fun host(): HostActivity {
    // Reads the private static field "dialog" by reflection and sets it to null; the null receiver
    // works because the field is static.
    com.maning.mndialoglibrary.MProgressDialog::class.java.getDeclaredField("dialog").apply { isAccessible = true }.set(null, null)
    // setup() takes the activity through create, start and resume, so popups can attach to its
    // window.
    return Robolectric.buildActivity(HostActivity::class.java).setup().get()
}

/**
 * Shows [popup] over this screen and idles the main looper, so the popup is attached and isShow
 * holds when it is returned.
 */
fun <T : BasePopupView> HostActivity.open(popup: T): T {
    XPopup.Builder(this).asCustom(popup).show()
    idle()
    return popup
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done] holds (the dialogs' requests run on IO threads). */
fun waitUntil(seconds: Int = 10, done: () -> Boolean) {
    // The deadline is [seconds] from now. With the default of 10 it lies 10,000 ms ahead.
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < end) {
        idle()
        Thread.sleep(20)
    }
    // One last idle runs anything the final answer posted before the check.
    idle()
    // Fails the test with "timed out" if [done] still does not hold after the deadline.
    assertTrue("timed out", done())
}

/**
 * Throws NullPointerException if the popup has no view with [id].
 */
fun BasePopupView.tap(id: Int) = findViewById<View>(id)!!.performClick()

/** The shown popup of type [T] (the dialogs open their follow-up dialogs themselves). */
inline fun <reified T : BasePopupView> android.app.Activity.shown(): T? =
    (window.decorView as android.view.ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) } }
        .filterIsInstance<T>().lastOrNull { it.isShow }

/**
 * The device's photo album (MediaStore) as the dialogs save to it: the bytes of each saved image. Like the
 * media store since Android 11, it refuses a MIME type without a subtype (image/\*).
 */
class Album : android.content.ContentProvider() {
    /**
     * Holds one buffer per inserted image, in insert order.
     */
    val images = ArrayList<java.io.ByteArrayOutputStream>()
    override fun onCreate() = true
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri {
        require(values?.getAsString("mime_type")?.endsWith("/*") != true) { "Unsupported MIME type image/*" }
        // The id in the returned uri is the count before the insert plus one, so the first image
        // gets .../media/1.
        return android.net.Uri.parse("content://media/external/images/media/${images.size + 1}").also {
            images += java.io.ByteArrayOutputStream()
            // Makes the resolver's openOutputStream on this uri write into the new buffer, which
            // is how the saved bytes reach images.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().contentResolver).registerOutputStream(it, images.last())
        }
    }
    override fun query(u: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun getType(uri: android.net.Uri) = "image/*"
    override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        fun install() = Album().also {
            it.attachInfo(org.robolectric.RuntimeEnvironment.getApplication(), android.content.pm.ProviderInfo().apply { authority = "media" })
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", it)
        }
    }
}
