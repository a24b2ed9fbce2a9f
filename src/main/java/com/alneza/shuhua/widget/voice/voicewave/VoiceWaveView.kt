/*
 * Holds three lists of bar heights added by callers and redraws them on every animator tick.
 * start() loops phase from 0 to π without end, and onDraw scales each body height by a sine offset
 * by the bar's index, so neighbouring bars peak at different times. Adding heights does not
 * invalidate; new bars appear on the next draw.
 */
package com.alneza.shuhua.widget.voice.voicewave

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.sin

/**
 * Sound-wave bars: header and footer bars keep their height, body bars rise and fall while the
 * wave runs. Heights are in dp; bars are drawn side by side, centred on the view's middle line.
 */
class VoiceWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val headers = ArrayList<Int>()
    private val bodies = ArrayList<Int>()
    private val footers = ArrayList<Int>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1F9CF6.toInt() }
    private val density = resources.displayMetrics.density
    private var duration = 200L
    private var phase = 0f
    private var animator: ValueAnimator? = null

    /** Time of one step of the wave, in milliseconds. */
    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun addHeader(height: Int) {
        headers.add(height)
    }

    fun addBody(height: Int) {
        bodies.add(height)
    }

    fun addFooter(height: Int) {
        footers.add(height)
    }

    fun start() {
        animator?.cancel()
        // 0 to π is one full cycle of abs(sin), so the repeat has no jump; a cycle lasts eight
        // steps, e.g. 200 ms gives 1.6 s.
        animator = ValueAnimator.ofFloat(0f, Math.PI.toFloat()).setDuration(duration * 8).apply {
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val bars = headers.map { it.toFloat() } +
                bodies.mapIndexed { i, h -> h * (0.3f + 0.7f * abs(sin(phase + i * 0.6f))) } +
                footers.map { it.toFloat() }
        // With no bars, the division below would be by zero.
        if (bars.isEmpty()) return
        // Each bar gets an equal slot of the padded width, e.g. 100 px over 5 bars gives a step of
        // 20.
        val step = (width - paddingLeft - paddingRight) / bars.size.toFloat()
        val mid = height / 2f
        bars.forEachIndexed { i, h ->
            val half = minOf(h * density, height.toFloat()) / 2f
            // The bar fills the middle half of its slot, with a quarter slot free on each side:
            // with step 20 it covers 5..15 of the slot.
            val left = paddingLeft + i * step + step / 4
            canvas.drawRect(left, mid - half, left + step / 2, mid + half, paint)
        }
    }
}
