/*
 * Stand-in for the AMap input tips search (a map service that can't run here): the places come
 * from Android's Geocoder for the keyword (none when the device has no geocoder), kept to the
 * query's city when cityLimit is set. Result code 1000 is success.
 */
package com.amap.api.services.help

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.addressesNamed

class Inputtips(context: Context, private val query: InputtipsQuery) {

    private val context = context.applicationContext
    private var listener: InputtipsListener? = null

    fun setInputtipsListener(listener: InputtipsListener) {
        this.listener = listener
    }

    /**
     * The geocoder blocks the caller here, poiID is always null and the code is always 1000, where
     * the SDK searches off that thread and gives place IDs.
     */
    fun requestInputtipsAsyn() {
        val tips = addressesNamed(context, query.keyword)
            .filter { !query.cityLimit || it.locality == query.city }
            .map { Tip(null, LatLonPoint(it.latitude, it.longitude), it.featureName ?: query.keyword, it.getAddressLine(0) ?: "", it.subLocality ?: "") }
        Handler(Looper.getMainLooper()).post { listener?.onGetInputtips(tips, 1000) }
    }

    fun interface InputtipsListener {
        fun onGetInputtips(tips: List<Tip>, resultCode: Int)
    }
}

class InputtipsQuery(val keyword: String, val city: String?) {
    var cityLimit = false
}

class Tip(val poiID: String?, val point: LatLonPoint, val name: String, val address: String, val district: String)
