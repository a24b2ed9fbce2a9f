/*
 * Stand-in for the AMap geocoding search (a map service that can't run here): a reverse geocode
 * answers from Android's Geocoder for the query's point, with empty names when it finds nothing.
 * Result code 1000 is success.
 */
package com.amap.api.services.geocoder

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.LatLonPoint
import java.io.IOException

class GeocodeSearch(context: Context) {

    private val context = context.applicationContext
    private var listener: OnGeocodeSearchListener? = null

    fun setOnGeocodeSearchListener(listener: OnGeocodeSearchListener) {
        this.listener = listener
    }

    /**
     * The lookup blocks the calling thread here, and the code is 1000 even when nothing is found;
     * the SDK searches off that thread and reports failures with their own codes.
     */
    fun searchRegeocodeAsync(query: RegeocodeQuery) {
        val found = addressesAt(context, query.point.latitude, query.point.longitude).firstOrNull()
        val address = RegeocodeAddress(found?.adminArea ?: "", found?.locality ?: found?.subAdminArea ?: "", found?.subLocality ?: "")
        Handler(Looper.getMainLooper()).post { listener?.onRegeocodeSearched(RegeocodeResult(query, address), 1000) }
    }

    interface OnGeocodeSearchListener {
        fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int)
        fun onGeocodeSearched(result: GeocodeResult, rCode: Int)
    }
}

class RegeocodeQuery(val point: LatLonPoint, val radius: Float, val latLonType: String)

class RegeocodeResult(val regeocodeQuery: RegeocodeQuery, val regeocodeAddress: RegeocodeAddress)

class RegeocodeAddress(val province: String, val city: String, val district: String)

class GeocodeResult

private fun geocode(context: Context, lookup: (Geocoder) -> List<Address>?): List<Address> =
    if (!Geocoder.isPresent()) emptyList() else try {
        lookup(Geocoder(context)) ?: emptyList()
    } catch (e: IOException) {
        emptyList()
    }

internal fun addressesAt(context: Context, latitude: Double, longitude: Double) =
    geocode(context) { it.getFromLocation(latitude, longitude, 1) }

internal fun addressesNamed(context: Context, name: String) =
    geocode(context) { it.getFromLocationName(name, 10) }
