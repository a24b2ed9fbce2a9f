/*
 * Declares a view model extension whose suspending body does nothing.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

internal suspend fun ArtisticCreateViewModel.giftPayWxNoopCoroutine() {
    // Intentionally empty.
}
