/*
 * Camera screen that takes a still photo, stores it according to the selected mode tab, and shows
 * a live watermark preview of time, date, weekday, logo, address, coordinates and altitude over
 * the viewfinder. A tap on the capture button goes through takePicture to the camera view, and the
 * result comes back in CameraCaptureListener.onPictureTaken. From there it is scaled into a bitmap
 * and passed to saveCapturedBitmap, which writes it to the album or hands it to the view model,
 * whose LiveData events are observed in initListener. The overlay is redrawn by refreshWaterMark
 * on resume, on location readiness, on event 1008 and on a mode tab change, while a repeating task
 * started in lazyLoadData and cancelled in onDestroy rewrites the clock texts. The view state
 * comes from LocationPrefs and the mmkv keys for mode, backup, address and coordinates.
 */
package com.alneza.shuhua.ui.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import app.helper.LocationHelper
import app.shuhua.request.LocationPrefs
import app.watermark.WatermarkUtils
import com.angcyo.tablayout.DslTabLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.forjrking.lubankt.Luban
import com.lxj.xpopup.XPopup
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Mode
import com.yalantis.ucrop.UCrop
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.DialogMsgRemind
import com.alneza.shuhua.ui.camera.viewmodel.CameraViewModel
import com.alneza.shuhua.ui.main.MainActivity
import com.alneza.shuhua.widget.CornerImageView
import com.alneza.shuhua.widget.capture.CaptureButton
import com.alneza.shuhua.widget.capture.listener.CaptureListener
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.utils.PathUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import toast.ToastUtils2
import com.zt.commonlib.utils.glideutil.save2Album

class CameraActivity : BaseActivity<CameraViewModel, ViewDataBinding>(), LocationHelper.LocationCallback {

    /**
     * Resolved on first access, so it must not be read before the layout from layoutId() has been
     * inflated.
     */
    private val cameraView: CameraView by lazy {
        findViewById<CameraView>(R.id.camera)
    }
    /**
     * The background step does nothing; the work is in onSuccess, which ThreadUtils runs on the
     * main thread after each scheduled run, so the view texts can be touched there.
     */
    private val refreshTimeTask = object : ThreadUtils.Task<Unit?>() {
        override fun doInBackground() {
        }

        override fun onFail(t: Throwable?) {

        }

        override fun onSuccess(result: Unit?) {
            // The task keeps firing on its schedule, so this check keeps it from writing to views
            // of a destroyed screen.
            if (!this@CameraActivity.isDestroyed) {
                //刷新时间
                this@CameraActivity.findViewById<TextView>(R.id.tv_water_time).text = (TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HH:mm")))
                this@CameraActivity.findViewById<TextView>(R.id.tv_water_date).text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                // The fixed Locale.CHINA makes the weekday name Chinese whatever the device locale
                // is.
                this@CameraActivity.findViewById<TextView>(R.id.tv_water_week).text =
                    (SimpleDateFormat("EEEE", Locale.CHINA).format(TimeUtils.getNowDate()))

            }
        }

        override fun onCancel() {

        }

    }

    override fun initData(bundle: Bundle?) {

        // Location results come back through onLocationReady, which redraws the watermark with the
        // newly stored values.
        LocationHelper(mContext).startLocation(this)

    }

    /**
     * The overlay is shown only when the water model is 1 and the watermark is enabled; in every
     * other case the whole layout is hidden, so no child row needs its own reset.
     */
    @SuppressLint("SetTextI18n")
    fun refreshWaterMark() {

        if (LocationPrefs.getWaterModel() == 1) {
            if (LocationPrefs.getWaterEnabled()) {
                findViewById<FrameLayout>(R.id.water_layout).visibility = View.VISIBLE
                //显示水印内容
                // 显示logo
                findViewById<CornerImageView>(R.id.iv_water_logo).visibility = if (LocationPrefs.getLogoEnabled()) View.VISIBLE else View.GONE
                findViewById<CornerImageView>(R.id.iv_water_logo).setRoundCorner(dp2px(8f))
                val logoPath = LocationPrefs.getLogoPath()
                // An empty logo path and a path whose file no longer exists both fall back to the
                // built-in logo.
                if (logoPath.isNullOrEmpty()) {
                    findViewById<CornerImageView>(R.id.iv_water_logo).setImageResource(R.mipmap.icon_logo_r8)
                } else {
                    //加载本地路径不为空判断文件是否存在
                    if (!File(logoPath).exists()) {
                        findViewById<CornerImageView>(R.id.iv_water_logo).setImageResource(R.mipmap.icon_logo_r8)
                    } else {
                        findViewById<CornerImageView>(R.id.iv_water_logo).setImageBitmap(WatermarkUtils.decodeBitmapFromFile(logoPath))
                    }
                }

                // 显示地址
                // 显示地点名称
                findViewById<TextView>(R.id.water_address).visibility = if (LocationPrefs.getAddressEnabled()) View.VISIBLE else View.GONE
                val address = mmkvGet().decodeString("address")
                // Until an address has been stored, a loading placeholder is shown instead of an
                // empty row.
                findViewById<TextView>(R.id.water_address).text = if (address.isNullOrEmpty()) "获取中..." else address

                // 显示经纬度
                findViewById<TextView>(R.id.water_location).visibility = if (LocationPrefs.getLocationEnabled()) View.VISIBLE else View.GONE

                val jd = mmkvGet().decodeDouble("longitude", 0.00)
                val wd = mmkvGet().decodeDouble("latitude", 0.00)
                // Latitude comes first with N and longitude second with E, whatever their sign;
                // before any fix both default to 0.0. For example, latitude 31.2 and longitude
                // 121.5 give "经纬度：31.2°N，121.5°E".
                findViewById<TextView>(R.id.water_location).text = "经纬度：${wd}°N，${jd}°E"

                // 显示海拔
                if (mmkvGet().decodeDouble("altitude") > 0f) {
                    findViewById<TextView>(R.id.water_altitude).visibility = if (LocationPrefs.getAltitudeEnabled()) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.water_altitude).text = "海拔高度：${mmkvGet().decodeDouble("altitude")}"
                }
            } else {
                findViewById<FrameLayout>(R.id.water_layout).visibility = View.GONE
            }
        } else {
            findViewById<FrameLayout>(R.id.water_layout).visibility = View.GONE
        }

    }

    override fun initView(bundle: Bundle?) {

        //设置状态栏高度

        findViewById<View>(R.id.view_state).layoutParams.height = BarUtils.getStatusBarHeight()

        // 摄影模式切换
        val modeTabLayout = findViewById<DslTabLayout>(R.id.tab_layout_model)

        // Both tab layouts only act on the first selected index, because each allows just one
        // selection.
        modeTabLayout.configTabLayoutConfig {
            onSelectViewChange = { _, selectViewList, _, _ ->
                selectViewList.first()
            }

            // 拍摄模式变化回调, 只会回调选中的item
            onSelectIndexChange = { _, selectIndexList, _, fromUser ->
                val modelOption = selectIndexList.first()
                if (fromUser) {
                    // Only selections made by the user are stored; refreshWaterMark runs right
                    // after so the overlay follows the new tab at once.
                    mmkvGet().encode("switch_water_model", modelOption)
                    refreshWaterMark()

                }
            }
        }
        // Restores the saved mode; the last argument marks the change as not coming from the user,
        // so the listener above does not write it back.
        modeTabLayout.setCurrentItem(LocationPrefs.getWaterModel(), true, false)


        // 备份类型切换
        val backupTabLayout = findViewById<DslTabLayout>(R.id.tab_layout_backup)

        backupTabLayout.configTabLayoutConfig {
            onSelectViewChange = { _, selectViewList, _, _ ->
                selectViewList.first()
            }
            // 备份类型变化回调, 只会回调选中的item
            onSelectIndexChange = { _, selectIndexList, _, fromUser ->
                val backupOption = selectIndexList.first()
                if (fromUser) {
                    // Tab 0 means backup on and tab 1 means off; the restore step below uses the
                    // same mapping.
                    if (backupOption == 0) {
                        mmkvGet().encode("switch_water_backups", true)
                    } else {
                        mmkvGet().encode("switch_water_backups", false)
                    }

                }
            }
        }

        if (LocationPrefs.getBackupEnabled()) {
            backupTabLayout.setCurrentItem(0, true, false)
        } else {
            backupTabLayout.setCurrentItem(1, true, false)
        }

        findViewById<CaptureButton>(R.id.btn_capture).setButtonFeatures(257)
        // 监听声明周期事件
        cameraView.setLifecycleOwner(this)
        // This listener is the only path by which a taken picture reaches saveCapturedBitmap.
        cameraView.addCameraListener(CameraCaptureListener())

        findViewById<ImageView>(R.id.btn_query).setOnClickListener(::onQueryClicked)
        //经纬度信息
        findViewById<ImageView>(R.id.iv_location).setOnClickListener(::onLocationClicked)


    }

    /**
     * 拍照
     */
    fun takePicture() {
        // 禁止在视频模式中拍照
        if (cameraView.mode === Mode.VIDEO) {
            // Photos are refused while the camera is in video mode.
            return
        }

        //拍摄图片
        if (cameraView.isTakingPicture) {
            // A second tap during a running capture is ignored, so captures never overlap.
            return
        }

        cameraView.takePicture()

    }

    override fun layoutId(): Int = R.layout.activity_camera

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Schedules refreshTimeTask every 10000 ms on a single thread; onDestroy cancels it.
        ThreadUtils.executeBySingleAtFixRate(refreshTimeTask, 10000, TimeUnit.MILLISECONDS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful crop result is handled; a crop error shows a toast, and any other
        // result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                val resultUri = UCrop.getOutput(data)
                // The cropped image is compressed to JPEG at quality 95, downsampled, and written
                // under the bitmap save path with a "ShuHua" name prefix; ignoreBy(1000) leaves
                // files under about 1000 KB uncompressed.
                Luban.with(this)
                        .load(resultUri!!)
                        .setOutPutDir(PathUtils.getBitmapSavePath(mContext))
                        .concurrent(true)
                        .useDownSample(true)
                        .format(Bitmap.CompressFormat.JPEG)
                        .ignoreBy(1000)
                        .quality(95)
                        .rename {
                            "ShuHua$it"
                        }
                        .compressObserver {
                            // The compressed file path is posted as event 1003, then the main
                            // screen is opened.
                            onSuccess = { file ->
                                // 反馈
                                EventBus.getDefault().post(MessageEvent(1003, file.absolutePath))
                                MainActivity.start(this@CameraActivity)
                            }

                            onStart = {
                                showLoading()
                            }

                            onError = { e, _ ->
                                showErrorMsgDialog("压缩失败，请重试:${(e.message)}")
                            }

                            // Loading is dismissed here rather than in onSuccess, so it also
                            // closes after an error.
                            onCompletion = {
                                dismissLoading()
                            }
                        }.launch()

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtils2.show("裁剪失败")
        }
    }

    /**
     * The branch is picked by the mode tab's current index: 0 saves straight to the album and
     * finishes the screen, and 1 goes through the view model. Any other index saves nothing.
     */
    private fun saveCapturedBitmap(activity: CameraActivity, bitmap: Bitmap?) {

        // 当前处于什么模式
        val currentItemIndex = this.findViewById<DslTabLayout>(R.id.tab_layout_model).currentItemIndex

        // 照片模式
        if (currentItemIndex == 0) {
            val saveBitmapPath = save2Album(bitmap, Bitmap.CompressFormat.JPEG)
            // 反馈
            EventBus.getDefault().post(MessageEvent(1003, saveBitmapPath?.absolutePath))

            activity.finish()
        } else if (currentItemIndex == 1) {   // 水印模式
            // With the watermark on, the raw image is first written to an app path, and
            // createWatermark works from that file; the result arrives through watermarkEvent.
            if (LocationPrefs.getWaterEnabled()) {
                val bitmapSavePathAndName = PathUtils.getBitmapSavePathAndName(activity.mContext)
                ImageUtils.save(bitmap, bitmapSavePathAndName, Bitmap.CompressFormat.JPEG)
                //开启水印添加
                activity.viewModel.createWatermark(bitmapSavePathAndName)
            } else {
                val saveBitmapPath = save2Album(bitmap, Bitmap.CompressFormat.JPEG)
                // Without the watermark, the album copy is passed to createOriginalPhoto; its
                // result arrives through originalPhotoEvent.
                activity.viewModel.createOriginalPhoto(saveBitmapPath?.absolutePath!!)
            }
        }
    }

    /**
     * Only onPictureTaken does any work; the other overrides just defer to the base listener.
     */
    inner class CameraCaptureListener : CameraListener() {

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
        }

        override fun onCameraOpened(options: CameraOptions) {

        }

        override fun onExposureCorrectionChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers)
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)

            // 禁止摄影模式拍摄
            if (findViewById<CameraView>(R.id.camera).isTakingVideo) {
                return
            }
            // The bitmap is scaled down to fit 2000 by 2000, keeping its aspect ratio, so a
            // 4000x3000 capture becomes 2000x1500 before it is saved.
            result.toBitmap(2000, 2000) { bitmap ->
                saveCapturedBitmap(this@CameraActivity, bitmap)
            }

        }

        override fun onVideoRecordingEnd() {
            super.onVideoRecordingEnd()
        }

        override fun onVideoRecordingStart() {
            super.onVideoRecordingStart()
        }

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
        }

        override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onZoomChanged(newValue, bounds, fingers)
        }

    }

    override fun initListener(bundle: Bundle?) {
        // Observing with this activity as owner ties both subscriptions to its lifecycle, so the
        // save toasts only appear while the screen is active.
        viewModel.watermarkEvent.observe(this) { onWatermarkPhotoSaved(it) }
        viewModel.originalPhotoEvent.observe(this) { onPhotoSaved(it) }

        findViewById<LinearLayout>(R.id.btn_back).setOnClickListener(::onBackClicked)
        findViewById<LinearLayout>(R.id.btn_switch).setOnClickListener(::onSwitchClicked)
        findViewById<LinearLayout>(R.id.btn_setting).setOnClickListener(::onSettingClicked)
        findViewById<LinearLayout>(R.id.btn_album).setOnClickListener(::onAlbumClicked)

        findViewById<CaptureButton>(R.id.btn_capture).setCaptureLisenter(object : CaptureListener {

            override fun recordEnd(l: Long) {
            }

            override fun recordError() {
            }

            override fun recordShort(l: Long) {
            }

            override fun recordStart() {
            }

            override fun recordZoom(v: Float) {
            }

            // Of all the capture button callbacks, only a picture tap is acted on; the record
            // callbacks are empty.
            override fun takePictures() {
                takePicture()
            }

        })
    }

    /**
     * 切换摄影头
     */
    private fun switchCamera() {
        // 当前处于拍摄状态中则无论
        if (cameraView.isTakingPicture || cameraView.isTakingVideo) {
            return
        }
        cameraView.toggleFacing()
    }

    /**
     * 退出 拍照
     */
    fun onBackClicked(v: View) {
        onBackPressed()
    }

    /**
     * 切换摄影镜头
     */
    fun onSwitchClicked(v: View) {
        switchCamera()
    }

    /**
     * 点击设置
     */
    fun onSettingClicked(v: View) {
        CameraSettingActivity.start(this)
    }

    /**
     * 图库
     */
    fun onAlbumClicked(v: View) {
        AlbumListActivity.start(this, 0)
    }

    /**
     * 水印照片
     */
    fun onWatermarkPhotoSaved(photo: String?) {
        ToastUtils2.show("水印照片已保存")
    }

    /**
     * 原始照片
     */
    fun onPhotoSaved(photo: String?) {
        ToastUtils2.show("照片已保存")
    }

    /**
     * 查询
     */
    fun onQueryClicked(v: View) {
        val tips = getString(R.string.text_camera_query)
        XPopup.Builder(mContext)
                .asCustom(DialogMsgRemind(mContext, "", tips))
                .show()
    }

    /**
     * 查询位置
     */
    fun onLocationClicked(v: View) {
        // The location screen opens 2000 ms after the tap, posted on the icon's view.
        findViewById<ImageView>(R.id.iv_location).postDelayed({
            openLocation()
        }, 2000)
    }

    /**
     * 查询位置
     */
    fun openLocation() {
        LocationActivity.start(this)
    }

    /**
     * Called once the location helper has data, so the address and coordinate rows replace their
     * defaults.
     */
    override fun onLocationReady() {
        refreshWaterMark()
    }

    @SuppressLint("SetTextI18n")
    @Subscribe
    fun onEventMsgReceived(msg: MessageEvent<String>) {
        // Only event code 1008 is acted on; every other code is ignored.
        when (msg.code) {
            1008 -> {
                refreshWaterMark()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Redrawing on each resume picks up any preference changes made while another screen, such
        // as settings or location, was on top.
        refreshWaterMark()
    }

    override fun onDestroy() {
        // The repeating clock task is cancelled before the activity tears down, so it stops firing
        // for this screen.
        ThreadUtils.cancel(refreshTimeTask)
        super.onDestroy()

    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        fun start(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, CameraActivity::class.java))
        }
    }
}
