/*
 * Holds the points income prices for a download, a same-style use and a VIP same-style use.
 */
package com.alneza.shuhua.bean

class IntegralIncomePrice {
    var downloadIncomePrice: Double = 0.0
    var sameStyleIncomePrice: Double = 0.0
    var vipSameStyleIncomePrice: Double = 0.0
}
