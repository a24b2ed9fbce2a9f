/*
 * Runs the app end to end under Robolectric against a local BackendServer. Starting from the
 * launcher intent, each step builds the target activity, idles the main looper so its loading can
 * settle, prints the shown texts and saves a PNG of the window. The next intent comes from
 * whatever the screen or the application started.
 */
package com.alneza.shuhua

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.alneza.shuhua.network.RxHttpManager
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app as a user starts it here (README): the backend stand-in, then the app's launcher activity under Robolectric.
 * It plays the host only: it starts each screen the app asks for, prints what the screen shows and saves it as
 * target/screen-N.png. `mvn -B -ntp -o test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun run() {
        val server = BackendServer().start()
        // Set before RxHttpManager.init, so the value exists when the app's network set-up runs.
        System.setProperty("shuhua.baseUrl", server.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        RxHttpManager.init(app)
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var n = 0
        // Stops when no new activity was started or after five screens, so screens that keep
        // restarting one another cannot loop forever.
        while (intent != null && n < 5) {
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // Advances the main looper by two seconds of looper time, running delayed messages
            // such as splash timers up to that point.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            println("== screen ${++n}: ${screen.javaClass.simpleName}\n" + texts(screen.window.decorView).joinToString("\n") { "  $it" })
            val root = screen.window.decorView
            // Draws the decor view into a bitmap of its size; Bitmap.createBitmap throws if either
            // size is 0.
            val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(android.graphics.Canvas(it)) }
            File("target/screen-$n.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The screen's own started activity comes first, then one started through the
            // application context.
            intent = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        server.stop()
    }

    /**
     * Depth-first, so texts print in view-tree order. Hidden subtrees and blank texts are left
     * out.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
