/*
 * Holds one bank card's id, bank name, type, account number and logo address.
 */
package com.alneza.shuhua.bean

/**
 * A bank card: id is the bound account id (bankAccountId), bankType 1 = savings card.
 */
class BankInfo {
    var id: Long = 0L
    var bankName: String = ""
    var bankType: Int = 0
    var accountNo: String = ""
    var bankLogo: String = ""
}
