/*
 * No-op callback for dialogs that require an action, such as DialogDayVip.
 */
package app.artistic.detail

/**
 * 空函数类
 */
class EmptyAction : () -> Unit {
    override fun invoke() {}
}
