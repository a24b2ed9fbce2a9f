/*
 * A membership product with its id, prices, optional price text and album capacity size.
 */
package com.alneza.shuhua.bean

/**
 * A member price; the one titled "日卡" is the day card.
 */
class VipInfo {
    var memberOfOpenedProductId: Long = 0L
    var title: String = ""
    var price: Double = 0.0
    var originalPrice: Double = 0.0
    var priceDesc: String? = null
    var albumCapacitySize: Long = 0L
}
