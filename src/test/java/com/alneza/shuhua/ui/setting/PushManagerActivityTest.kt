/*
 * Shows that the push switch's state outlives its activity: a second PushManagerActivity, built
 * after the first one's switch was clicked, starts checked.
 */
package com.alneza.shuhua.ui.setting

import android.widget.Switch
import com.alneza.shuhua.R
import com.zt.commonlib.TestApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class PushManagerActivityTest {
    private fun switch() = Robolectric.buildActivity(PushManagerActivity::class.java).setup().get().findViewById<Switch>(R.id.switch_push)!!

    @Test
    fun thePushSwitchIsKeptForTheNextVisit() {
        val first = switch()
        // A fresh run starts with the switch off, so the click turns it on.
        assertFalse(first.isChecked)
        first.performClick()
        assertTrue(switch().isChecked)
    }
}
