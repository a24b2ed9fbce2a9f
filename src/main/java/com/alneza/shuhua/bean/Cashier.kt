/*
 * Holds one cashier transaction record and places it in a sectioned list. Its section header is a
 * year-and-month string built from createTime. Two records share a section only when both headers
 * are non-empty and equal.
 */
package com.alneza.shuhua.bean

import com.zt.commonlib.utils.TimeUtil
import com.zt.commonlib.widget.section.BaseSection

class Cashier : BaseSection<String>() {
    var useType = 0
    var statusType = 0
    var buyerUserId: Long = 0
    var feeRates = 0f
    var userId: Long = 0
    var paySayText = ""
    var tranOrderId = ""
    var useWay = ""
    var createTime = ""
    var tranMoney = 0.0
    var realMoney = 0.0
    var feeMoney = 0.0
    var interfaceType = 0

    var sectionTime: String
        get() = TimeUtil.getStringByFormat(createTime, "yyyy年MM月")
        set(sectionTime) {
            SectionTime = sectionTime
        }
    private var SectionTime = ""

    override fun getHeadSection(): String {
        return sectionTime
    }

    /**
     * A null section gives false, and so does an empty header on either side, so such records
     * never merge into a shared section.
     */
    override fun isEquals(section: BaseSection<String>?): Boolean {
        val headSection = section?.getHeadSection()
        return if (headSection.isNullOrEmpty() || sectionTime.isNullOrEmpty()) {
            false
        } else headSection == sectionTime
    }

}
