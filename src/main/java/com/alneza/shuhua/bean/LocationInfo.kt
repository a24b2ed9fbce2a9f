/*
 * A place with its title, address, coordinates and province, city and district names.
 */
package com.alneza.shuhua.bean

class LocationInfo {
    var title: String = ""
    var address: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var provinceName: String = ""
    var cityName: String = ""
    var districtName: String = ""
}
