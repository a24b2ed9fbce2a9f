/*
 * Checks that SpUtil and mmkvGet() read and write one store once SpUtil.mmkv is set to MMKV's
 * default instance. Values written through either one are read back through the other.
 */
package com.zt.commonlib.utils

import com.tencent.mmkv.MMKV
import com.zt.commonlib.ext.mmkvGet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpUtilTest {

    @Test
    fun spUtilAndMmkvGetShareOneStore() {
        // MMKV must be initialized before defaultMMKV can be called.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // Assigned here so that SpUtil writes to the default store that mmkvGet reads.
        SpUtil.mmkv = MMKV.defaultMMKV()
        SpUtil.encode("sessionId", "abc")
        SpUtil.encode("userId", 42L)
        SpUtil.encode("latitude", 30.25)
        assertEquals("abc", mmkvGet().decodeString("sessionId"))
        assertEquals(42L, mmkvGet().decodeLong("userId"))
        assertEquals(30.25, mmkvGet().decodeDouble("latitude", 0.0), 0.0)

        mmkvGet().encode("key_permission", true)
        mmkvGet().encode("mineShare", 3)
        assertEquals(true, SpUtil.decodeBoolean("key_permission"))
        assertEquals(3, SpUtil.decodeInt("mineShare"))
        SpUtil.removeKey("sessionId")
        assertEquals(null, mmkvGet().decodeString("sessionId"))
        // Once the key is removed, MMKV's decodeString gives null while SpUtil.decodeString gives
        // an empty string.
        assertEquals("", SpUtil.decodeString("sessionId"))
    }
}
