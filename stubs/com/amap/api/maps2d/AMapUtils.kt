/*
 * Stand-in for the AMap 2D map SDK's distance helper (map service, can't run here): the distance in
 * metres along the earth's surface, from android.location.Location.
 */
package com.amap.api.maps2d

import android.location.Location
import com.amap.api.maps2d.model.LatLng

object AMapUtils {

    @JvmStatic
    fun calculateLineDistance(start: LatLng, end: LatLng): Float {
        val result = FloatArray(1)
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, result)
        return result[0]
    }
}
