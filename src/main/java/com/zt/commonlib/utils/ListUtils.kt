/*
 * Splits a list into sub-lists, either into a set number of near-equal groups or into groups of a
 * fixed size. Each group is a subList view over the input, so the groups share its storage.
 */
package com.zt.commonlib.utils

/**
 * 集合分组策略
 */
class ListUtils {
    companion object {

        /**
         * 平均分配集合中数据
         * @param source 原始集合
         * @param n  分组数量
         * 余数依次多分给前面的分组
         */
        fun<T> averageAssign(source: List<T>, n: Int):List<List<T>> {
            // n must be positive, because zero throws ArithmeticException in the division. For
            // example, size 10 with n 3 gives number 3 and remaider 1, so the ranges are [0,4),
            // [4,7) and [7,10).
            val result = ArrayList<List<T>>()
            var remaider = source.size % n // 余数
            val number = source.size / n // 商数
            var offset = 0
            var value: List<T>
            for (i in 0 until n) {
                // While remaider is positive, each group takes one extra element, and offset
                // counts those extras so that later start indices move past them.
                value = if (remaider > 0) {
                    val part = source.subList(i * number + offset, (i + 1) * number + offset + 1)
                    remaider--
                    offset++
                    part
                } else {
                    source.subList(i * number + offset, (i + 1) * number + offset)
                }
                result.add(value)
            }
            return result
        }

        /**
         * 数组分组
         * @param list           待分组的集合
         * @param splitItemNum   每组含有的元素个数
         */
        fun<T> averageAssignFixLength( list: List<T>?,splitItemNum: Int):List<List<T>> {
            val groupedList: MutableList<List<T>> = arrayListOf()

            // 数据检测
            if (list.isNullOrEmpty()  || splitItemNum <= 0) {
                return groupedList
            }

            // 元素不足
            if (list.size <= splitItemNum) {
                groupedList.add(list)
                return groupedList
            }

            // remainder holds the group count rounded up, so 7 elements with size 3 give 3 groups.
            var remainder = if (list.size % splitItemNum == 0) { // 计算出分组数
                list.size / splitItemNum
            } else {
                list.size / splitItemNum + 1
            }
            var i = 0
            while (i < remainder) { // 按分组数循环
                // Only the last group runs to list.size, so it holds the leftover, which here is
                // [6,7).
                var cutList: List<T> = if (i < remainder - 1) { // 各个区间的list
                    list.subList(i * splitItemNum, (i + 1) * splitItemNum)
                } else { // 最后一组
                    list.subList(i * splitItemNum, list.size)
                }
                groupedList.add(cutList)
                i++
            }
            return groupedList
        }
    }

}
