/*
 * Holds the trade number the backend returns for a points trade.
 */
package com.alneza.shuhua.bean

class IntegralTrade {
    var tradeNo: String = ""
}
