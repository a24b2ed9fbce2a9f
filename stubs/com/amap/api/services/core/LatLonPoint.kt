/*
 * Stand-in for the AMap search SDK's point (see com.amap.api.services.geocoder.GeocodeSearch).
 */
package com.amap.api.services.core

class LatLonPoint(val latitude: Double, val longitude: Double)
