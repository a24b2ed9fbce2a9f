/*
 * A suspend function with no parameters whose empty body returns Unit immediately.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

internal suspend fun ComplementDrawWorkTailCoroutine() {
}
