/*
 * Each points record is also a list section, so the list can put the records of one month under a
 * shared header.
 */
package com.alneza.shuhua.bean

import com.zt.commonlib.utils.TimeUtil
import com.zt.commonlib.widget.section.BaseSection

/**
 * One points record: useType 2 is spending. The list groups records by the month they were made.
 */
class IntegralRecord : BaseSection<String>() {
    var useWay: String = ""
    var createTime: String = ""
    var useType: Int = 0
    var realMoney: Double = 0.0

    /**
     * The header is createTime reformatted by TimeUtil, so records of the same year and month
     * produce the same header.
     */
    override fun getHeadSection(): String = TimeUtil.getStringByFormat(createTime, "yyyy年MM月")

    /**
     * An empty header never matches anything, not even another empty header, so such records are
     * never grouped.
     */
    override fun isEquals(section: BaseSection<String>?): Boolean =
        getHeadSection().isNotEmpty() && section?.getHeadSection() == getHeadSection()
}
