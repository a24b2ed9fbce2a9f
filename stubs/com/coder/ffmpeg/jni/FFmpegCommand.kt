/*
 * Stand-in for FFmpegCommand (FFmpeg in native code, which can't load here): a command reports
 * onStart and then onError, and makes no file.
 */
package com.coder.ffmpeg.jni

import com.coder.ffmpeg.call.IFFmpegCallBack

object FFmpegCommand {

    @JvmStatic
    fun setDebug(debug: Boolean) {
    }

    @JvmStatic
    fun runCmd(cmd: Array<String>, callBack: IFFmpegCallBack?) {
        callBack?.onStart()
        callBack?.onError(-1, "FFmpeg 不可用")
    }
}
