/*
 * Signs in, opens SettingActivity and logs out through the confirm popup. It then checks that the
 * stored session and user id are cleared and that MainActivity was started. viewWithText finds the
 * popup's button by its label anywhere under the decor view, because the popup sits outside the
 * activity's content layout.
 */
package com.alneza.shuhua.ui.setting

import adapters.SettingAdapter
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.main.MainActivity
import com.zt.commonlib.TestApp
import com.zt.commonlib.ext.mmkvGet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class SettingActivityTest {

    @After
    fun end() = StandIn.end()

    /** The shown view whose text is [text] (XPopup lays its popups over the activity's window). */
    private fun Activity.viewWithText(text: String): View? {
        // Depth-first, and only shown TextViews count, so a hidden view with the same label is
        // skipped; the first match in child order wins.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(window.decorView)
    }

    @Test
    fun logoutAfterConfirmingClearsTheLogin() {
        StandIn.signIn("13800138002")
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as SettingAdapter
        // Logout is started only once row 1 reports an isChecked of -1.
        StandIn.waitFor { rows.data[1].isChecked == -1 }

        screen.findViewById<View>(R.id.tv_logout)!!.performClick()
        // Idling lets the popup be shown before its button is searched for.
        shadowOf(Looper.getMainLooper()).idle()
        screen.viewWithText("退出")!!.performClick()
        StandIn.waitFor { mmkvGet().decodeString("sessionId").isNullOrEmpty() }

        // MMKV's decodeLong gives 0 for an absent key, so this holds whether userId was removed or
        // reset to 0.
        assertEquals(0L, mmkvGet().decodeLong("userId"))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
