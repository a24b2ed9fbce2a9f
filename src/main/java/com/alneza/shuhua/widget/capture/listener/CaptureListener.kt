package com.alneza.shuhua.widget.capture.listener

/**
 * Receives the capture control's events; recordEnd and recordShort both report the recorded time.
 */
interface CaptureListener {
    /**
     * 开始录制
     */
    fun recordStart()

    /**
     * 录制结束
     *
     * @param time
     */
    fun recordEnd(time: Long)

    /**
     * 录制失败
     *
     */
    fun recordError()

    /**
     * 拍照
     */
    fun takePictures()

    /**
     * 录制时间太短
     *
     * @param time
     */
    fun recordShort(time: Long)

    /**
     * 录制缩放
     *
     * @param zoom
     */
    fun recordZoom(zoom: Float)
}
