/*
 * Custom view that paints a track and a bar whose width onDraw scales by progress over 100. target
 * and progress are separate state: the Float setter only stores a clamped target, and startAnimal
 * or the Int setter then moves progress to it. A caller of the Float setter must call startAnimal
 * afterwards, or nothing changes on screen.
 */
package com.alneza.shuhua.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Horizontal progress bar in percent (0..100): a rounded track with a coloured bar on it.
 * setProgress(Int) shows a value at once; setProgress(Float) sets the value that startAnimal then
 * runs the bar to over the animate duration.
 */
class JProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFFFFF }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1F9CF6.toInt() }
    private var target = 0f
    private var animateDuration = 1000L
    private var animator: ValueAnimator? = null

    /** The value drawn now. */
    var progress = 0f
        private set

    fun setProgress(progress: Float): JProgressView {
        // Clamps to 0..100, e.g. 130 becomes 100 and -5 becomes 0, so the bar stays within the
        // track.
        target = progress.coerceIn(0f, 100f)
        return this
    }

    fun setProgress(progress: Int) {
        setProgress(progress.toFloat())
        // Reuses the target clamped above, so the drawn value jumps straight there with no
        // animation.
        this.progress = target
        invalidate()
    }

    fun setAnimateDuration(duration: Long): JProgressView {
        animateDuration = duration
        return this
    }

    fun startAnimal() {
        // Cancelling first stops an older run from writing progress while the new one starts from
        // the current value.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(progress, target).setDuration(animateDuration).apply {
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun setProgressColor(color: Int) {
        barPaint.color = color
        invalidate()
    }

    override fun onDetachedFromWindow() {
        // Stops the animator so it no longer invalidates a view that has left the window.
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), r, r, trackPaint)
        // The bar ends at width times progress over 100: on a 200 px view at 40 it ends at x=80,
        // and the radius r rounds both of its ends.
        canvas.drawRoundRect(0f, 0f, width * progress / 100f, height.toFloat(), r, r, barPaint)
    }
}
