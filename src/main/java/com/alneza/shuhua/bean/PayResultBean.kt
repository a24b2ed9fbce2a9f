/*
 * Holds the tranOrderId a payment returns, empty until a response sets it.
 */
package com.alneza.shuhua.bean

class PayResultBean {
    var tranOrderId: String = ""
}
