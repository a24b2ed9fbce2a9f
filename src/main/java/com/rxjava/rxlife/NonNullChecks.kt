package com.rxjava.rxlife

/**
 * Non-null checks
 */
object NonNullChecks {

    /**
     * 空值检查
     *
     * @param obj 对象
     * @param message 消息
     * @return [T]
     */
    @Suppress("SpellCheckingInspection")
    @JvmStatic
    fun <T : Any> requireNonNull(obj: T?, message: String): T {
        // Throws NullPointerException with the given message when obj is null, otherwise returns
        // obj.
        return obj ?: throw NullPointerException(message)
    }
}
