/*
 * The app's WeChat wrapper, log part: writes to the Android log.
 */
package util

import android.util.Log

object Logger {

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
