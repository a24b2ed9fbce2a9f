/*
 * Draws two concentric circles, a translucent one filling the shorter side and an opaque one at
 * three quarters of that radius, and passes clicks on to the listener. buttonFeatures gates the
 * click: only the value 257 reaches takePictures, so any other value set through setButtonFeatures
 * makes taps do nothing.
 */
package com.alneza.shuhua.widget.capture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.alneza.shuhua.widget.capture.listener.CaptureListener

/**
 * The camera's round shutter button: a tap reports takePictures to the listener. Only the picture
 * feature is built; the one screen that uses the button sets 257 (pictures only).
 */
class CaptureButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var captureListener: CaptureListener? = null
    private var buttonFeatures = 257

    init {
        // With no listener set, the ?. call drops the tap.
        setOnClickListener { if (buttonFeatures == 257) captureListener?.takePictures() }
    }

    fun setButtonFeatures(state: Int) {
        buttonFeatures = state
    }

    fun setCaptureLisenter(listener: CaptureListener) {
        captureListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // The radius comes from the shorter side so the circle fits a non-square view: 120x80
        // gives r=40.
        val r = minOf(width, height) / 2f
        paint.color = 0x66FFFFFF
        canvas.drawCircle(width / 2f, height / 2f, r, paint)
        paint.color = 0xFFFFFFFF.toInt()
        canvas.drawCircle(width / 2f, height / 2f, r * 0.75f, paint)
    }
}
