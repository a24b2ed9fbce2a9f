/*
 * Keeps one MediaRecorder at a time in the nullable recorder field, which also serves as the
 * recording flag: startVoice returns early while it is set, and stopVoice returns early while it
 * is null. startVoice writes startTime and file, and stopVoice reads them to measure the length
 * and find the output. isPressed follows whether recording really started.
 */
package com.alneza.shuhua.widget.voice

import android.content.Context
import android.media.MediaRecorder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.io.File

/**
 * The voice page's hold-to-talk button: startVoice() records the microphone into a file of the
 * app's cache, stopVoice() ends it and hands the file on to the listener (channel 1, the length
 * in milliseconds, the path). A recording that could not start or lasted under half a second is
 * dropped.
 */
class RecordVoiceButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startTime = 0L
    private var listener: ((channelIndex: Int, duration: Long, filePath: String) -> Unit)? = null

    fun setEnrecordVoiceListener(listener: (channelIndex: Int, duration: Long, filePath: String) -> Unit) {
        this.listener = listener
    }

    fun startVoice() {
        if (recorder != null) return
        // The millisecond timestamp in the name gives each recording its own cache file.
        val out = File(context.cacheDir, "voice_${System.currentTimeMillis()}.mp3")
        // An exception from setup, prepare or start leaves recorder null, so stopVoice later
        // returns at once and nothing is reported.
        recorder = runCatching {
            @Suppress("DEPRECATION")
            MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(out.absolutePath)
                prepare()
                start()
            }
        }.getOrNull()
        file = out
        startTime = System.currentTimeMillis()
        isPressed = recorder != null
    }

    fun stopVoice() {
        val rec = recorder ?: return
        // Cleared before stopping so that a second call cannot stop or release the same recorder
        // again.
        recorder = null
        isPressed = false
        // stop() throws when too little audio was captured; that counts as a failure and is not
        // reported, but release still runs.
        val done = runCatching { rec.stop() }.isSuccess
        rec.release()
        val duration = System.currentTimeMillis() - startTime
        // Both checks must pass: a 300 ms hold gives a duration under 500 and is dropped even when
        // stop succeeded.
        if (done && duration >= 500) file?.let { listener?.invoke(1, duration, it.absolutePath) }
    }
}
