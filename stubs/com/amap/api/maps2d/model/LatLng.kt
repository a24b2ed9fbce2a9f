/*
 * Stand-in for the AMap 2D map SDK's point (see com.amap.api.maps2d.AMapUtils).
 */
package com.amap.api.maps2d.model

class LatLng(val latitude: Double, val longitude: Double)
