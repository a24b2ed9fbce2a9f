/*
 * A bubble popup that runs a voice wave animation. onCreate sets the bubble background colour,
 * then adds the VoiceWaveView bars and starts it.
 */
package com.alneza.shuhua.dialog

import com.blankj.utilcode.util.ColorUtils
import android.content.Context
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.widget.voice.voicewave.VoiceWaveView

class DialogAudioView(context: Context) : BubbleAttachPopupView(context) {

    private val voiceWaveView by lazy { findViewById<VoiceWaveView>(R.id.voice_wave_view)!! }

    override fun onCreate() {
        super.onCreate()
        setBubbleBgColor(ColorUtils.getColor(R.color.color_ececec))
        //------声音波形动画控制
        voiceWaveView?.run {
            setDuration(200)
            addHeader(2)
            addHeader(2)
            addBody(27)
            addBody(17)
            addBody(30)
            addBody(18)
            addBody(27)
            addBody(14)
            addBody(17)
            addBody(32)
            addBody(18)
            addBody(32)
            addBody(24)
            addBody(8)
            addBody(28)
            addBody(18)
            addBody(28)
            addBody(8)
            addFooter(2)
            addFooter(2)
            start()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_audio_view

    override fun onDismiss() {
        super.onDismiss()
    }

}
