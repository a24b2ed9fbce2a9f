package com.alneza.shuhua.ui.cashier

import com.alneza.shuhua.bean.Cashier
import t.n_2

/**
 * Carries the Cashier type argument so the generic parse in CashierDetailActivity yields a
 * Cashier.
 */
class CashierTypeToken : n_2<Cashier>() {
}
