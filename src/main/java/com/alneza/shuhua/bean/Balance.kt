/*
 * Holds the balance amount of an account, zero until a response sets it.
 */
package com.alneza.shuhua.bean

class Balance {
    var balanceAmount: Double = 0.0
}
