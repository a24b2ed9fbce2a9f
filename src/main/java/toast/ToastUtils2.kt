/*
 * Shows short toasts from any thread, posting to the main thread when called from elsewhere. init
 * stores the application; until it is called, Utils.getApp() is used as the context.
 */
package toast

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.blankj.utilcode.util.Utils

/**
 * The app's one toast helper: a short Android toast, posted to the main thread; empty text shows
 * nothing.
 */
object ToastUtils2 {

    private var context: Context? = null
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread, where
     * toasts must be made.
     */
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(application: Application) {
        context = application
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        // Null and "" both return here, so callers can pass raw server messages without checking
        // them.
        if (TextUtils.isEmpty(text)) return
        val ctx = context ?: Utils.getApp()
        // On the main thread the toast shows at once. Posting instead would delay it until the
        // current message finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show()
        } else {
            handler.post { Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show() }
        }
    }

    @JvmStatic
    fun showToast(text: String?) = show(text)

    @JvmStatic
    fun showShort(text: String?) = show(text)
}
