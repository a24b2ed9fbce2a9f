/*
 * Geographic helpers working on latitude and longitude in degrees: a bounding box around a point,
 * and four ways to get the distance between two points. distanceKmRounded and
 * distanceMetersRounded apply the haversine formula with EARTH_RADIUS_KM and differ only in
 * rounding. distanceFromLatLng defers to AMapUtils, and calculateDistance works from the chord
 * between unit vectors. The first three distance methods take longitude before latitude.
 */
package app.helper

import android.util.Log
import com.amap.api.location.DPoint
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.AMapUtils
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceUtils {
    private const val PI = 3.14159265
    private const val EARTH_RADIUS_KM = 6378.137
    private const val TAG = "GetDistanceUtils"

    /**
     * 根据中心点经纬度和半径画一个正方形
     */
    fun getBoundingBox(
        centerLatitude: Double, //中心点维度
        centerLongitude: Double, //中心点经度
        halfDistance: Int     //中心点到边的距离,等于半径
    ): DoubleArray {
        // Degrees of latitude per unit of halfDistance. The longitude factor below divides this
        // further by cos(latitude). At latitude 60 the longitude offset is twice the latitude
        // offset, and near the poles it grows without bound.
        val latRadius = 1 / 111293.63611111112
        val offsetLatitude = latRadius * halfDistance
        val startLatitude = centerLatitude - offsetLatitude
        val endLatitude = centerLatitude + offsetLatitude
        val lngRadius = 1 / (111293.63611111112 * Math.cos(PI / 180 * centerLatitude))
        val offsetLongitude = lngRadius * halfDistance
        val startLongitude = centerLongitude - offsetLongitude
        val endLongitude = centerLongitude + offsetLongitude
        Log.e(
            TAG,
            "[$startLatitude,$startLongitude,$endLatitude,$endLongitude]"
        )
        // For a positive halfDistance the order is minimum latitude, minimum longitude, maximum
        // latitude, maximum longitude.
        return doubleArrayOf(startLatitude, startLongitude, endLatitude, endLongitude)
    }

    private fun toRadians(degrees: Double): Double {
        // Uses the file's own PI constant, not Math.PI.
        return degrees * PI / 180.0
    }

    /**
     * 两个经纬度的距离，单位/公里
     * return:Km
     */
    fun distanceKmRounded(longitude1: Double, latitude1: Double, longitude2: Double, latitude2: Double): Double {
        // 纬度
        val lat1 = toRadians(latitude1)
        val lat2 = toRadians(latitude2)
        // 经度
        val lng1 = toRadians(longitude1)
        val lng2 = toRadians(longitude2)
        // 纬度之差
        val a = lat1 - lat2
        // 经度之差
        val b = lng1 - lng2
        // 计算两点距离的公式
        var s = 2 * asin(
            sqrt(
                sin(a / 2).pow(2.0) + (cos(lat1) * cos(
                    lat2
                ) * sin(b / 2).pow(2.0))
            )
        )
        // 弧长乘地球半径, 返回单位: 公里
        s *= EARTH_RADIUS_KM
        // Rounds to four decimals of a kilometre, then to one decimal. Example: s = 1.23456 gives
        // 1.2346, times 10 is 12.346, rounded to 12, so 1.2 km.
        return Math.round(Math.round(s * 10000) / 10000.0 * 1000 / 100) / 10.0
    }

    /**
     * 两个经纬度的距离，单位/米
     * return:M
     */
    fun distanceMetersRounded(lng1: Double, lat1: Double, lng2: Double, lat2: Double): Double {
        // 纬度
        val lat1 = toRadians(lat1)
        val lat2 = toRadians(lat2)
        // 经度
        val lng1 = toRadians(lng1)
        val lng2 = toRadians(lng2)
        // 纬度之差
        val a = lat1 - lat2
        // 经度之差
        val b = lng1 - lng2
        // 计算两点距离的公式
        var s = 2 * asin(
            sqrt(
                sin(a / 2).pow(2.0) + (cos(lat1) * cos(
                    lat2
                ) * sin(b / 2).pow(2.0))
            )
        )
        // 弧长乘地球半径, 再换算为米
        s *= EARTH_RADIUS_KM
        // Rounds to four decimals of a kilometre before converting, so the result moves in steps
        // of about 0.1 m. Example: 1.23456 km gives about 1234.6 m.
        return Math.round(s * 10000) / 10000.0 * 1000
    }

    /**
     * 两个点之间的距离
     */
    fun distanceFromLatLng(startLng: Double, startLat: Double, endLng: Double, endLat: Double): Float {
        // LatLng takes latitude first, so the arguments are swapped from this method's parameter
        // order.
        val latLng1 = LatLng(startLat, startLng)
        val latLng2 = LatLng(endLat, endLng)
        return AMapUtils.calculateLineDistance(latLng2, latLng1)
    }

    fun calculateDistance(point1: DPoint?, point2: DPoint?): Double {
        // Throws IllegalArgumentException if either point is null. After this check both points
        // are smart-cast to non-null.
        require(!(point1 == null || point2 == null)) { "非法坐标值，不能为null" }
        var lat1: Double
        var lat2: Double
        var lng1: Double
        var lng2: Double
        lng1 = point1.longitude
        lat1 = point1.latitude
        lng2 = point2.longitude
        lat2 = point2.latitude
        // 度转弧度
        val radLng1 = lng1 * 0.01745329251994329
        val radLat1 = lat1 * 0.01745329251994329
        val radLng2 = lng2 * 0.01745329251994329
        val radLat2 = lat2 * 0.01745329251994329
        val sinLng1 = sin(radLng1)
        val sinLat1 = sin(radLat1)
        val cosLng1 = cos(radLng1)
        val cosLat1 = cos(radLat1)
        val sinLng2 = sin(radLng2)
        val sinLat2 = sin(radLat2)
        val cosLng2 = cos(radLng2)
        val cosLat2 = cos(radLat2)
        // 两点在单位球面上的三维坐标
        val v1 = DoubleArray(3)
        val v2 = DoubleArray(3)
        // Unit vector of each point: x = cos(lat)cos(lng), y = cos(lat)sin(lng), z = sin(lat).
        v1[0] = cosLng1 * cosLat1
        v1[1] = cosLat1 * sinLng1
        v1[2] = sinLat1
        v2[0] = cosLng2 * cosLat2
        v2[1] = cosLat2 * sinLng2
        v2[2] = sinLat2
        // 由弦长求大圆距离，单位：米
        return asin(
            sqrt(
                (v1[0] - v2[0]) * (v1[0] - v2[0]) + (v1[1] - v2[1]) * (v1[1] - v2[1])
                        + (v1[2] - v2[2]) * (v1[2] - v2[2])
            ) / 2.0
        ) * 1.27420015798544E7
    }

}
