package com.alneza.shuhua.bean

/**
 * One points record: useType 2 is spending.
 */
class IntegralRecord {
    var useWay: String = ""
    var createTime: String = ""
    var useType: Int = 0
    var realMoney: Double = 0.0
}
