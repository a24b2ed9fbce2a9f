/*
 * Keeps each registration key as a compile-time constant, so start-up code and ad views use the
 * same value.
 */
package app.shuhua.request

/**
 * Keys of the share, login and ad services the app registers with at start. The services are
 * stand-ins here (stubs/), so the keys are local placeholders, not registered ones.
 */
object AdConstants {
    /**
     * const values are copied into every caller, so a changed key takes effect only after those
     * callers are rebuilt.
     */
    const val WX_APP_ID = "wx_app_id"
    const val WX_APP_SECRET = "wx_app_secret"
    const val QQ_APP_ID = "qq_app_id"
    const val QQ_APP_KEY = "qq_app_key"
    const val SINA_APP_KEY = "sina_app_key"
    const val SINA_APP_SECRET = "sina_app_secret"
    const val BYTEDANCE_CLIENT_KEY = "bytedance_client_key"
    const val UMENG_APP_KEY = "umeng_app_key"
    const val GDT_APP_ID = "gdt_app_id"

    /** GDT banner slot shown in the creation-progress dialog to non-members. */
    const val WX_BANNER_ADVERTISING = "gdt_banner_id"
}
