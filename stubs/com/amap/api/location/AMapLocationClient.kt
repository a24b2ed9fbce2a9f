/*
 * Stand-in for the AMap location SDK (a map and location service that can't run here): the fix is
 * Android's own last known location from LocationManager (a Robolectric shadow can set it), with
 * its address from Android's Geocoder when one is there. Error code 12: no location permission;
 * 2: no fix.
 */
package com.amap.api.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.amap.api.services.geocoder.addressesAt

class AMapLocationClient(context: Context?) {

    private val context = context?.applicationContext
    private var listener: AMapLocationListener? = null

    /**
     * Options are ignored here; the SDK uses them to pick the location mode, the address lookup
     * and whether to keep locating.
     */
    fun setLocationOption(option: AMapLocationClientOption) {
    }

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    /**
     * One fix is reported and nothing follows, while the SDK keeps reporting fixes until
     * stopLocation unless it is set for a single fix.
     */
    fun startLocation() {
        val result = locate()
        Handler(Looper.getMainLooper()).post { listener?.onLocationChanged(result) }
    }

    private fun locate(): AMapLocation {
        val ctx = context ?: return AMapLocation(2)
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) return AMapLocation(12)
        val manager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        } ?: return AMapLocation(2)
        // The position is Android's own, not converted to the GCJ-02 coordinates that the SDK
        // gives inside China.
        return AMapLocation(0).apply {
            latitude = fix.latitude
            longitude = fix.longitude
            altitude = fix.altitude
            addressesAt(ctx, latitude, longitude).firstOrNull()?.let {
                province = it.adminArea ?: ""
                city = it.locality ?: it.subAdminArea ?: ""
                district = it.subLocality ?: ""
                street = it.thoroughfare ?: ""
                aoiName = it.featureName ?: ""
            }
        }
    }

    fun stopLocation() {
    }

    fun onDestroy() {
        listener = null
    }

    companion object {
        /**
         * Both privacy calls do nothing here, but the SDK needs them before a client will locate.
         */
        @JvmStatic
        fun updatePrivacyShow(context: Context, isContains: Boolean, isShow: Boolean) {
        }

        @JvmStatic
        fun updatePrivacyAgree(context: Context, isAgree: Boolean) {
        }
    }
}

fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation?)
}

/** A fix; errorCode 0 when it holds a position. */
class AMapLocation(val errorCode: Int) {
    var latitude = 0.0
    var longitude = 0.0
    var altitude = 0.0
    var province = ""
    var city = ""
    var district = ""
    var street = ""
    var aoiName = ""
}

/** How the app asks for a fix; the stand-in always reads the last known location. */
class AMapLocationClientOption {

    enum class AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    fun setLocationMode(mode: AMapLocationMode) = this
    fun setOnceLocationLatest(latest: Boolean) = this
    fun setNeedAddress(need: Boolean) = this
    fun setMockEnable(enable: Boolean) = this
    fun setLocationCacheEnable(enable: Boolean) = this
    fun setSensorEnable(enable: Boolean) = this
}

/** A point, as the location SDK gives it. */
class DPoint(val latitude: Double, val longitude: Double)
