/*
 * Suspending function with an empty body, so calling it does nothing.
 */
package com.alneza.shuhua.ui.star.viewmodel

internal suspend fun visitOtherNoop() {
}
