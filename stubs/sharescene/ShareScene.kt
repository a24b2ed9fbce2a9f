/*
 * The app's WeChat share wrapper, scene part (see sharehelper.ShareHelper): a chat or the moments
 * timeline.
 */
package sharescene

enum class ShareScene {
    Session, Timeline
}
