/*
 * Provides a suspend run that returns at once, doing nothing.
 */
package com.alneza.shuhua.ui.activities.viewmodel

/**
 * 无操作的协程入口。
 */
internal class NoOpCoroutine {
    suspend fun run() {
    }
}
