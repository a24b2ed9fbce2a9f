/*
 * Stores up to n continuation and value pairs in parallel arrays, and later hands each value back
 * to its continuation through S, last slot first.
 */
package app.queue

import dm.q3_2
import vk.g_2

// 记录元素及其值，之后按逆序逐个恢复
class ResumeBuffer(@JvmField val context: g_2, n: Int) {

    val values = arrayOfNulls<Any>(n)
    val continuations = arrayOfNulls<q3_2<Any?>>(n)

    private var size = 0

    fun push(element: q3_2<*>, value: Any?) {
        values[size] = value
        // push fills slot size, so pairs sit in insertion order, and a push past n throws an index
        // exception.
        size++
        continuations[size - 1] = element as q3_2<Any?>
    }

    fun resumeAll(context: g_2) {
        val lastIndex = continuations.size - 1
        if(lastIndex>=0) {
            var index = lastIndex
            // 从后往前恢复
            while (true) {
                val nextIndex = index - 1
                continuations[index]!!.S(context, values[index] as Any?)
                if (nextIndex < 0) break
                index = nextIndex
            }
        }
    }

}
