/*
 * One recharge product: its id, recharge, gift and total amounts, and the price to pay.
 */
package com.alneza.shuhua.bean

class IntegralRecharge {
    var moneyGoodsId: Long = 0L
    var rechargeMoney: Int = 0
    var giveMoney: Int = 0
    var totalIncomeMoney: Int = 0
    var payMoney: Double = 0.0
}
