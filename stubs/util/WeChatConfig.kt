/*
 * The app's WeChat wrapper, settings part (WeChat can't run here): no WeChat app id is set up for
 * the stand-ins, so it is empty.
 */
package util

import android.content.Context

object WeChatConfig {

    fun getAppId(context: Context): String = ""
}
