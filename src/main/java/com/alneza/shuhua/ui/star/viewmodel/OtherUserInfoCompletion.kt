/*
 * An empty suspend function, so calling it does nothing and returns at once.
 */
package com.alneza.shuhua.ui.star.viewmodel

suspend fun OtherUserInfoCompletion() {
}
