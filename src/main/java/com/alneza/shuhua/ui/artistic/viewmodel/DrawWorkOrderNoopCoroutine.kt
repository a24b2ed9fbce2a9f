/*
 * Declares a private suspending function that returns at once, doing nothing.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

private suspend fun drawWorkOrderNoopCoroutine() {
    // Intentionally empty.
}
