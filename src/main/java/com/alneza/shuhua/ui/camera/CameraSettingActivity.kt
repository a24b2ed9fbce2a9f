/*
 * Lets the user edit the photo watermark settings: a master switch, four sub-switches for logo,
 * address, location and altitude, and the logo image itself. Each switch writes its own key
 * through mmkvGet() as soon as it changes. refreshSettings reads the switch states through
 * LocationPrefs and the stored address, coordinates and altitude through SpUtil, then paints the
 * switches, texts and logo. It runs from initView, after a new logo path is stored, and on a
 * MessageEvent with code 1008, which LocationActivity posts after it saves a chosen place.
 */
package com.alneza.shuhua.ui.camera

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import app.shuhua.request.LocationPrefs
import app.watermark.WatermarkUtils
import com.luck.picture.lib.entity.LocalMedia
import com.alneza.shuhua.R
import com.alneza.shuhua.widget.CornerImageView
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.dialog.CommDialogTakePhoto
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.utils.SpUtil
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.Subscribe
import java.io.File

class CameraSettingActivity : BaseActivity<NoViewModel, ViewDataBinding>() {
    override fun layoutId() = R.layout.ac_camera_setting

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initData(bundle: Bundle?) {
        setTitle("相机设置")
    }

    /**
     * Turning the master switch off also forces all four sub-switches off and saves them off,
     * which can fire their own listeners with the same value. Turning it back on only re-enables
     * them, so they stay off until toggled one by one.
     */
    private val onWaterSwitchChanged = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        mmkvGet().encode("switch_water", isChecked)
        if (!isChecked) {
            findViewById<Switch>(R.id.switch_logo).isChecked = isChecked
            findViewById<Switch>(R.id.switch_address).isChecked = isChecked
            findViewById<Switch>(R.id.switch_location).isChecked = isChecked
            findViewById<Switch>(R.id.switch_altitude).isChecked = isChecked
            mmkvGet().encode("switch_water_logo", isChecked)
            mmkvGet().encode("switch_water_address", isChecked)
            mmkvGet().encode("switch_water_location", isChecked)
            mmkvGet().encode("switch_water_altitude", isChecked)
        }
        findViewById<Switch>(R.id.switch_logo).isEnabled = isChecked
        findViewById<Switch>(R.id.switch_address).isEnabled = isChecked
        findViewById<Switch>(R.id.switch_location).isEnabled = isChecked
        findViewById<Switch>(R.id.switch_altitude).isEnabled = isChecked
    }

    /**
     * Each sub-switch listener saves only its own key and leaves the master switch and the other
     * sub-switches alone.
     */
    private val onLogoSwitchChanged = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        mmkvGet().encode("switch_water_logo", isChecked)
    }


    private val onAddressSwitchChanged = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        mmkvGet().encode("switch_water_address", isChecked)
    }

    private val onLocationSwitchChanged = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        mmkvGet().encode("switch_water_location", isChecked)
    }

    private val onAltitudeSwitchChanged = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        mmkvGet().encode("switch_water_altitude", isChecked)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(bundle: Bundle?) {
        // The corner radius is 8 dp, converted to pixels for the current screen density.
        findViewById<CornerImageView>(R.id.iv_water_logo).setRoundCorner(8f.dp2px())
        refreshSettings()
    }

    /**
     * Repaints the whole screen from storage each time, so it can be called again after any
     * setting changes.
     */
    fun refreshSettings() {
        findViewById<Switch>(R.id.switch_water).isChecked = LocationPrefs.getSwitchWater()
        findViewById<Switch>(R.id.switch_logo).isChecked = LocationPrefs.getSwitchLogo()
        findViewById<Switch>(R.id.switch_address).isChecked = LocationPrefs.getSwitchAddress()
        findViewById<Switch>(R.id.switch_location).isChecked = LocationPrefs.getSwitchLocation()
        findViewById<Switch>(R.id.switch_altitude).isChecked = LocationPrefs.getSwitchAltitude()
        findViewById<TextView>(R.id.tv_address).text = "地点：" + SpUtil.decodeString("address")
        findViewById<TextView>(R.id.tv_location).text =
            "经纬度：" + SpUtil.decodeDouble("latitude") + "°N，" + SpUtil.decodeDouble("longitude") +"°E"
        // The altitude rows are only ever made visible here, never hidden. After a refresh with
        // altitude 12.5 shows them, a later refresh with 0.0 leaves them showing the old text.
        val altitude = SpUtil.decodeDouble("altitude")!!
        if (altitude > 0) {
            findViewById<View>(R.id.view_altitude).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.altitude_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_altitude).text = "海拔：" + SpUtil.decodeDouble("altitude") + "米"
        }
        // Without a stored logo path the default logo is shown
        val logoCheck = if (LocationPrefs.getWaterPhotoLogo().isNullOrEmpty()) {
            findViewById<CornerImageView>(R.id.iv_water_logo).setImageResource(R.mipmap.icon_logo_r8)
            Success(Unit)
        } else {
            OtherWise
        }
        // Success means the default logo is already set. OtherWise means a path is stored, but the
        // file may have been deleted, so the default is used again unless the file exists.
        // Example: path "/x/a.jpg" missing gives the default, and present gives a bitmap decoded
        // from it.
        when (logoCheck) {
            is Success -> logoCheck.data
            OtherWise -> {
                if (!File(LocationPrefs.getWaterPhotoLogo()).exists()) {
                    findViewById<CornerImageView>(R.id.iv_water_logo).setImageResource(R.mipmap.icon_logo_r8)
                } else {
                    findViewById<CornerImageView>(R.id.iv_water_logo).setImageBitmap(WatermarkUtils.decodeBitmapFromFile(LocationPrefs.getWaterPhotoLogo()))
                }
            }
        }
    }


    override fun initListener(bundle: Bundle?) {
        findViewById<Switch>(R.id.switch_water).setOnCheckedChangeListener(onWaterSwitchChanged)
        findViewById<Switch>(R.id.switch_logo).setOnCheckedChangeListener(onLogoSwitchChanged)
        findViewById<Switch>(R.id.switch_address).setOnCheckedChangeListener(onAddressSwitchChanged)
        findViewById<Switch>(R.id.switch_location).setOnCheckedChangeListener(onLocationSwitchChanged)
        findViewById<Switch>(R.id.switch_altitude).setOnCheckedChangeListener(onAltitudeSwitchChanged)
        findViewById<RelativeLayout>(R.id.btn_address).setOnClickListener(onAddressClicked)
        findViewById<RelativeLayout>(R.id.layout_logo).setOnClickListener(onLogoClicked)
    }

    /**
     * The popup offers two actions: take a square photo with the camera, or pick one from the
     * gallery.
     */
    private val onLogoClicked = View.OnClickListener {
        XPopup.Builder(mContext).asCustom(CommDialogTakePhoto(mContext, {
            openSysCameraSquare()
        }, {
            selectSysGallerySquare(1)
        })).show()
    }

    /**
     * LocationActivity saves the chosen place and posts event 1008, which brings the refresh back
     * to this screen.
     */
    private val onAddressClicked = View.OnClickListener {
        LocationActivity.start(this)
    }

    /**
     * Only the first returned path becomes the logo. An empty list leaves the stored logo as it
     * was.
     */
    override fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onImageSelected(paths, list)
        if (paths.isNotEmpty()) {
            mmkvGet().encode("water_photo_logo", paths[0])
            refreshSettings()
        }
    }

    companion object {
        fun start(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, CameraSettingActivity::class.java))
        }
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    fun onEventMsgReceived(msg: MessageEvent<String>) {
        // Only code 1008 triggers a refresh. Any other code is ignored.
        when (msg.code) {
            1008 -> {
                refreshSettings()
            }
        }
    }
}
