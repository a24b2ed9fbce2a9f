/*
 * Runs the block, then prints and swallows any Exception it throws.
 */
package com.zt.commonlib.ext

fun catchExceptionByIgnore(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
