/*
 * Tests choosing a place for the camera settings, with Geocoder replaced by the Places shadow and
 * its two fixed addresses. openThePlaces stores a position and a city, opens CameraSettingActivity
 * and taps the address button. It then builds LocationActivity from the intent that tap started
 * and lays out the place list so its rows exist as children to click. One test checks that a
 * chosen place is saved to SpUtil and shown in the settings. The other checks that a tap landing
 * after a new search has begun changes nothing.
 */
package com.alneza.shuhua.ui.camera

import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.idle
import com.alneza.shuhua.ui.StandIn
import com.zt.commonlib.TestApp
import com.zt.commonlib.utils.SpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** The device's geocoder: the places it knows, found by name or near a point. */
@Implements(Geocoder::class)
class Places {
    /**
     * Matches by substring of the feature name and caps the result at max.
     */
    @Implementation
    fun getFromLocationName(name: String, max: Int) = known.filter { it.featureName.contains(name) }.take(max)

    /**
     * Orders places by the sum of the latitude and longitude differences in degrees; from 30.2771,
     * 120.1651 the square scores 0.0002 and the scenic area 0.0371 + 0.0151 = 0.0522.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, max: Int) =
        known.sortedBy { Math.abs(it.latitude - latitude) + Math.abs(it.longitude - longitude) }.take(max)

    companion object {
        // A shadow of a static method must be static on the JVM; answering true makes the app
        // treat a geocoder as available.
        @JvmStatic
        @Implementation
        fun isPresent() = true

        // Both lookups can only ever return these two addresses.
        val known = listOf(
            place("西湖文化广场", 30.2770, 120.1650, "杭州市下城区中山北路", "下城区"),
            place("西湖风景区", 30.2400, 120.1500, "杭州市西湖区龙井路", "西湖区")
        )

        // Each place carries one address line plus province, city and district; the district comes
        // back as districtName once the place is chosen, as the first test checks.
        private fun place(name: String, lat: Double, lng: Double, line: String, district: String) = Address(Locale.CHINA).apply {
            featureName = name; latitude = lat; longitude = lng; setAddressLine(0, line)
            adminArea = "浙江省"; locality = "杭州市"; subLocality = district
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, shadows = [Places::class])
class LocationActivityTest {

    @After
    fun end() = StandIn.end()

    /**
     * Both screens are kept because the assertions read the place list's activity and the settings
     * screen it returns to.
     */
    private lateinit var settings: CameraSettingActivity
    private lateinit var location: LocationActivity

    /** The camera settings at a stored position near the square, and the place list it opens. */
    private fun openThePlaces(): RecyclerView {
        StandIn.connect()
        // About 0.0001 degrees from the square in each direction, well within 100 m, while the
        // scenic area is about 4 km away.
        SpUtil.encode("latitude", 30.2771)
        SpUtil.encode("longitude", 120.1651)
        SpUtil.encode("cityName", "杭州市")
        SpUtil.encode("aoiName", "西湖")
        settings = Robolectric.buildActivity(CameraSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.btn_address).performClick()
        location = Robolectric.buildActivity(LocationActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        idle()
        // Without a measure and layout pass the RecyclerView creates no row views, so getChildAt
        // would find nothing.
        return location.findViewById<RecyclerView>(R.id.address_list).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
    }

    @Test
    fun aChosenPlaceNearbyIsStoredAndShownInTheCameraSettings() {
        val list = openThePlaces()
        // Only the square within 100 m of the stored position is offered.
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        idle()

        // Choosing a place closes the list and stores its address line and district; the settings
        // screen shows the coordinates to three decimals.
        assertTrue(location.isFinishing)
        assertEquals("杭州市下城区中山北路", SpUtil.decodeString("address"))
        assertEquals("下城区", SpUtil.decodeString("districtName"))
        assertEquals("地点：杭州市下城区中山北路", settings.findViewById<TextView>(R.id.tv_address).text.toString())
        assertEquals("经纬度：30.277°N，120.165°E", settings.findViewById<TextView>(R.id.tv_location).text.toString())
    }

    @Test
    fun aPlaceTappedAsANewSearchAnswersIsNotStored() {
        val list = openThePlaces()
        // Read before the taps, so the check below shows the address was not touched.
        val stored = SpUtil.decodeString("address")
        location.findViewById<View>(R.id.iv_reset).performClick() // its answer comes before the tapped place's
        list.getChildAt(0).performClick()
        idle()
        // The screen stays open and nothing is stored.
        assertFalse(location.isFinishing)
        assertEquals(stored, SpUtil.decodeString("address"))
    }
}
