/*
 * Captures the Cashier type so fastjson can parse JSON into it.
 */
package com.alneza.shuhua.ui.cashier

import com.alneza.shuhua.bean.Cashier
import com.alibaba.fastjson.TypeReference

class CashierTypeToken : TypeReference<Cashier>() {
}
