/*
 * FFmpegCommand's callback (see com.coder.ffmpeg.jni.FFmpegCommand).
 */
package com.coder.ffmpeg.call

interface IFFmpegCallBack {
    fun onStart()
    fun onProgress(progress: Int, pts: Long)
    fun onCancel()
    fun onComplete()
    fun onError(errorCode: Int, errorMsg: String?)
}
