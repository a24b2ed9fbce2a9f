/*
 * Declares a view model extension that suspends nothing and returns immediately.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

internal suspend fun ArtisticCreateViewModel.giftPayWalletNoopCoroutine() {
    // Intentionally empty.
}
