/*
 * FFmpegCommand's argument list builder (see com.coder.ffmpeg.jni.FFmpegCommand): the arguments in
 * the order appended.
 */
package com.coder.ffmpeg.utils

class FFmpegCommandList {

    private val args = ArrayList<String>()

    fun append(arg: String) = apply { args.add(arg) }

    fun build(): Array<String> = args.toTypedArray()
}
