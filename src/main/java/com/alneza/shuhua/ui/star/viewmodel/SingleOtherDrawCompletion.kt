package com.alneza.shuhua.ui.star.viewmodel

/**
 * No-op completion step for loading a single work by another user.
 */
suspend fun SingleOtherDrawCompletion() {
}
