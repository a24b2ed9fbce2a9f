/*
 * Obtains a single AMap location fix, stores city, coordinates, address, altitude and area name in
 * SpUtil, then notifies a callback. The constructor configures the client, startLocation installs
 * the listener and starts it, handleLocation processes the result and stops the client, and
 * destroy releases it. Separately, registerNmeaListener reads the altitude field of GGA sentences
 * from the system LocationManager and unregisters after the first usable one.
 */
package app.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.location.OnNmeaMessageListener
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.services.core.LatLonPoint
import com.zt.commonlib.utils.SpUtil
import toast.ToastUtils2

class LocationHelper(context: Context?) {

    private var locationClient: AMapLocationClient
    private var locationOption: AMapLocationClientOption

    interface LocationCallback {
        fun onLocationReady()
    }

    /**
     * Settings: high-accuracy mode, latest single fix, address lookup, mock locations allowed, no
     * cached fix, and sensor use.
     */
    init {
        locationClient = AMapLocationClient(context)
        locationOption = AMapLocationClientOption().apply {
            setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            setOnceLocationLatest(true)
            setNeedAddress(true)
            setMockEnable(true)
            setLocationCacheEnable(false)
            setSensorEnable(true)
        }
        locationClient.setLocationOption(locationOption)
    }

    fun startLocation(callback: LocationCallback?) {
        // The listener passes each result, together with this helper, to handleLocation.
        locationClient.setLocationListener { amapLocation ->
            handleLocation(callback, this, amapLocation)
        }
        locationClient.startLocation()
    }

    //监听 NMEA 信息，从 GGA 语句中解析海拔值
    @RequiresApi(24)
    fun registerNmeaListener(activity: AppCompatActivity, tag: String?) {
        // @RequiresApi(24) because OnNmeaMessageListener exists only from API 24. Without fine
        // location permission the method returns without registering anything; tag is not used.
        val locationManager = activity.getSystemService(LocationManager::class.java)!!
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        locationManager.addNmeaListener(NmeaListener(activity, locationManager))
    }

    fun destroy() {
        locationClient.onDestroy()
    }

    private class NmeaListener(
        private val activity: AppCompatActivity,
        private val locationManager: LocationManager
    ) :
        OnNmeaMessageListener {
        override fun onNmeaMessage(message: String, timestamp: Long) {
            // A finished activity is only noticed when a message arrives, so the listener stays
            // registered until the next sentence.
            if (activity.isFinishing) {
                // 当 UI 组件销毁后立即把 Listener 注销掉。
                locationManager.removeNmeaListener(this)
                return
            }

            // In a GGA sentence, comma field 9 is the altitude above mean sea level. Sentences
            // with fewer fields or an empty altitude are ignored, and the listener stays
            // registered.
            if (message.startsWith("\$GPGGA") || message.startsWith("\$GNGGA")) {
                val strList =
                    message.split(",")
                        .toTypedArray()

                if (strList.size < 10) {
                    return
                }
                if (strList[9].isEmpty()) {
                    return
                }
                // 海拔值。
                val sealevel = strList[9].toDouble()
                // 注销掉 NMEA 监听器。
                locationManager.removeNmeaListener(this)
            }
        }
    }

    companion object {


        /**
         * Takes the helper as a parameter because it lives in the companion object. A null result
         * does nothing and leaves the client running.
         */
        private fun handleLocation(callback: LocationCallback?, helper: LocationHelper, amp: AMapLocation?) {
            if (amp != null) {
                if (amp.errorCode == 0) {
                    //定位成功回调信息，设置相关消息
                    val cityName = amp.city
                    val provinName = amp.province//获取省份
                    val address:String =
                        cityName + " " + amp.district + " " + amp.street //详细地址
                    val altitude:Double = amp.altitude
                    val longitude:Double = amp.longitude

                    val latitude:Double = amp.latitude
                    val aoiName = amp.aoiName
                    val savedLongitude = SpUtil.decodeDouble("longitude")
                    val savedLatitude = SpUtil.decodeDouble("latitude")
                    val currentPoint = LatLonPoint(latitude, longitude)

                    // Null only when SpUtil has no store; a missing key reads 0.0.
                    val point = if (savedLatitude != null && savedLongitude != null) LatLonPoint(
                        savedLatitude,
                        savedLongitude
                    ) else null
                    // Each successful fix overwrites the stored values before the callback runs,
                    // so the callback can read them from SpUtil.
                    SpUtil.encode("cityName", cityName)
                    SpUtil.encode("longitude", longitude)
                    SpUtil.encode("latitude", latitude)
                    SpUtil.encode("address", address)
                    SpUtil.encode("altitude", altitude)
                    SpUtil.encode("aoiName", aoiName)
                    callback?.onLocationReady();
                } else if (amp.errorCode == 12) {
                    ToastUtils2.showToast("定位权限被禁用,请授予应用定位权限")
                } else {
                    // On any other error, a non-zero longitude stored by an earlier fix lets the
                    // callback run with those earlier values. If none is stored, or it is 0.0, a
                    // toast is shown instead.
                    val longitude = SpUtil.decodeDouble("longitude") ?: 0.0
                    //定位失败结果回调
                    if (longitude == 0.0) {
                        ToastUtils2.showToast("定位失败，请检查定位是否开启或连接WIFI重新尝试")
                    } else {
                        callback?.onLocationReady();
                    }
                }
                // Runs after every non-null result, whether it succeeded or failed.
                helper.locationClient.stopLocation()
            }
        }
    }
}
