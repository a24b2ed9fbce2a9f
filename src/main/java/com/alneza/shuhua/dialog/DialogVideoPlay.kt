/*
 * Plays the video at videoPath in a centred popup as wide as the screen and keeps it looping.
 * onCreate sets the source, seeks to 0 and installs the listeners. onAttachedToWindow starts
 * playback, the progress bar hides once the first frame renders, and onDismiss pauses the video
 * before the base dismissal.
 */
package com.alneza.shuhua.dialog

import com.blankj.utilcode.util.ScreenUtils
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.VideoView
import com.lxj.xpopup.core.CenterPopupView
import com.alneza.shuhua.R

class DialogVideoPlay(
    context: Context,
    val videoPath: String
) : CenterPopupView(context) {

    private val mVideoView by lazy { findViewById<VideoView>(R.id.video_view)!! }
    private val mBtnClose by lazy { findViewById<ImageView>(R.id.btn_close)!! }
    private val mProgressbar by lazy { findViewById<ProgressBar>(R.id.progressbar)!! }
    /**
     * Width and maximum width both come from ScreenUtils.getScreenWidth(), so the popup is not kept narrower than that
     * value.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_play
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mVideoView.start()
    }

    override fun onCreate() {
        super.onCreate()
        // videoPath is parsed as a URI, so it must be a URI string and not a bare file path.
        mVideoView.setVideoURI(Uri.parse(videoPath));
        // 将展示的开始位置设为0
        mVideoView.seekTo(0)
        // 让VideoView获取焦点
        mVideoView.requestFocus()
        mVideoView
            .setOnCompletionListener { mp -> // 视频播放完成后 重新播放
                mp.start();
                mp.isLooping = true
            }
        mVideoView.setOnInfoListener { mediaPlayer, i, i1 ->
            if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // 此时已经开始加载视频图像了
                mProgressbar.visibility = GONE
            }
            // Returning true marks every info event as handled.
            true
        }
        mBtnClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        mVideoView.pause()
        super.onDismiss()
    }

}
