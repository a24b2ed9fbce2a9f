/*
 * Stand-in for FFmpegCommand (FFmpeg in native code, which can't load here; a media engine is not
 * rebuilt): a command writes the file it names last (its output) as a plain placeholder, a copy of
 * its first input file (the one after the first "-i", the first of a "concat:" list), then reports
 * onStart, onProgress and onComplete, in the caller's thread as FFmpeg's runCmd does. With no
 * readable input it reports onStart then onError and writes nothing.
 */
package com.coder.ffmpeg.jni

import com.coder.ffmpeg.call.IFFmpegCallBack
import java.io.File

object FFmpegCommand {

    /**
     * Does nothing here; in the library it switches FFmpeg's native log output.
     */
    @JvmStatic
    fun setDebug(debug: Boolean) {
    }

    @JvmStatic
    fun runCmd(cmd: Array<String>, callBack: IFFmpegCallBack?) {
        callBack?.onStart()
        val at = cmd.indexOf("-i")
        val input = File(if (at in 0 until cmd.size - 2) cmd[at + 1].removePrefix("concat:").substringBefore('|') else "")
        if (!input.isFile || !input.canRead()) {
            callBack?.onError(-1, "无法读取输入文件 ${input.path}")
            return
        }
        File(cmd.last()).apply { parentFile?.mkdirs() }.writeBytes(input.readBytes())
        callBack?.onProgress(100, 0)
        callBack?.onComplete()
    }
}
