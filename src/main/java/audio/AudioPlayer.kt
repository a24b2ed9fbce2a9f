/*
 * Keeps one process-wide instance that holds the application context and at most one MediaPlayer.
 * play always releases the current player before creating the next, so two voices never overlap.
 */
package audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import com.alneza.shuhua.R

/**
 * Plays the assistant's voice lines (res/raw voice_xiaoshu_begin, _into, voice_xioashu_after by
 * index 0 to 2) one at a time; the AI page plays 0 when it opens and 2 after a work is made.
 */
class AudioPlayer private constructor(private val context: Context) {
    private val voices =
        intArrayOf(R.raw.voice_xiaoshu_begin, R.raw.voice_xiaoshu_into, R.raw.voice_xioashu_after)
    private var player: MediaPlayer? = null

    val isPlaying: Boolean
        get() = player?.isPlaying == true

    /**
     * index must be 0, 1 or 2; any other value makes voices[index] throw.
     */
    fun play(index: Int) {
        stop()
        // create returns null when the resource cannot be prepared. player then stays null and
        // nothing plays.
        player = MediaPlayer.create(context, voices[index])?.apply {
            // The identity check ignores a completion from a player that has since been replaced,
            // so it cannot release the new one.
            setOnCompletionListener { if (player === it) stop() }
            start()
        }
    }

    fun stop() {
        player?.run {
            // Stopping a player that is not playing is skipped; release runs either way.
            if (isPlaying) stop()
            release()
        }
        player = null
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: AudioPlayer? = null

        @Synchronized
        fun getInstance(context: Context): AudioPlayer =
            instance ?: AudioPlayer(context.applicationContext).also { instance = it }
    }
}
