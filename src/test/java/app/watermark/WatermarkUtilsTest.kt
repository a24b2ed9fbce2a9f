/*
 * Robolectric test of WatermarkUtils.createWatermarkImage. Address, position and altitude are
 * stored in MMKV, with the altitude switch off. A Factory2 on the application's inflater records
 * every TextView the watermark layout inflates, so after a 400×300 bitmap is watermarked with code
 * "SH123" the test can read what each view was given.
 */
package app.watermark

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alneza.shuhua.R
import com.zt.commonlib.TestApp
import com.zt.commonlib.ext.mmkvGet
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class WatermarkUtilsTest {

    @Test
    fun cameraWatermarkShowsTheStoredPlaceTodayAndTheTraceCode() {
        mmkvGet().encode("address", "武汉市 洪山区 珞喻路")
        mmkvGet().encode("latitude", 30.52)
        mmkvGet().encode("longitude", 114.36)
        mmkvGet().encode("altitude", 23.5)
        // With the altitude switch off, tv_degree must be GONE even though an altitude is stored.
        mmkvGet().encode("switch_water_altitude", false)
        // keeps each text view of the inflated watermark, by id
        val texts = HashMap<Int, TextView>()
        // A LayoutInflater accepts a factory only once, and inflaters cloned from this one share
        // it, so only views inflated from this context's inflater are recorded.
        LayoutInflater.from(RuntimeEnvironment.getApplication()).factory2 = object : LayoutInflater.Factory2 {
            // Returning null for anything but TextView lets the inflater create those views the
            // normal way.
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet) =
                if (name == "TextView") TextView(context, attrs).also { texts[it.id] = it } else null

            override fun onCreateView(name: String, context: Context, attrs: AttributeSet) =
                onCreateView(null, name, context, attrs)
        }

        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        assertNotNull(WatermarkUtils.createWatermarkImage(photo, "SH123"))

        assertEquals("武汉市 洪山区 珞喻路", texts[R.id.water_address]!!.text.toString())
        // Latitude and longitude are written with degree signs and N/E suffixes: 30.52 and 114.36
        // become "30.52°N，114.36°E".
        assertEquals("经纬度：30.52°N，114.36°E", texts[R.id.tv_currs]!!.text.toString())
        assertEquals(View.GONE, texts[R.id.tv_degree]!!.visibility)
        // Compared with today's date in yyyy-MM-dd, formatted when the assertion runs.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), texts[R.id.tv_water_date]!!.text.toString())
        assertEquals("溯源码 SH123", texts[R.id.tv_security_code]!!.text.toString())
    }
}
