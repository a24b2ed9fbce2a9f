/*
 * Holds the payInfo string that a payment order returns, empty by default.
 */
package com.alneza.shuhua.bean

class PayAliBean {
    var payInfo: String = ""
}
