/*
 * Uploads a captured photo and registers it as a drawing work through the artistic API, either as
 * an original or as a watermarked copy. Each path uploads the file first, then creates the work
 * with coordinates read from MMKV storage. The watermark path also gathers location and time
 * fields, stamps the image with the security code returned by the server, and uploads the stamped
 * copy. It then completes the work with the second upload's URL and the fields as JSON. Success
 * fires one of the two events, and any failure posts its message to the error dialog.
 */
package com.alneza.shuhua.ui.camera.viewmodel

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.alneza.shuhua.bean.WaterMarkInfoBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.CommonApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.utils.PathUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import json.JsonUtil
import app.watermark.WatermarkUtils

class CameraViewModel : BaseViewModel() {
    /**
     * Signalled through call() only after the watermark chain, including the completing request,
     * has finished.
     */
    val watermarkEvent by lazy { SingleLiveEvent<String?>() }

    /**
     * Signalled through call() only once the original work has been created.
     */
    val originalPhotoEvent by lazy { SingleLiveEvent<String?>() }

    /** The app, where the stamped copy is saved. */
    private val application get() = Utils.getApp()

    /**
     * 创作原创作品
     */
    fun createOriginalPhoto(orginlePath: String) {
        // The first lambda's steps run in sequence, each using the previous result, and any thrown
        // error skips the rest and goes to the second lambda.
        launchGo({
            //上传作品原图
            var result1 = CommonApi.uploadImage(orginlePath)
            val workUrl = result1.url

            //创作作品
            var localLongitude = mmkvGet().decodeDouble("longitude", 0.0).toString()
            var localLatitude = mmkvGet().decodeDouble("latitude", 0.0).toString()
            var localAltitude = mmkvGet().decodeDouble("altitude", 0.0).toString()
            var drawResult = ArtisticApi.createOriginalDrawWork(
                workUrl, 1,
                localLongitude, localLatitude, localAltitude
            )
            originalPhotoEvent.call()
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, true)
    }

    fun createWatermark(orginlePath: String) {
        launchGo({
            //上传作品原图
            var result1 = CommonApi.uploadImage(orginlePath)
            val workUrl = result1.url

            //创建带水印作品
            var localLongitude = mmkvGet().decodeDouble("longitude", 0.0).toString()
            var localLatitude = mmkvGet().decodeDouble("latitude", 0.0).toString()
            var localAltitude = mmkvGet().decodeDouble("altitude", 0.0).toString()
            var drawResult = ArtisticApi.createWatermarkDrawWork(
                workUrl,
                localLongitude, localLatitude, localAltitude
            )
            var date: String? = ""
            var time: String? = ""
            var week: String? = ""
            var addressStr: String? = ""
            var strLatitude: String? = ""
            var strLongitude: String? = ""
            // Produces the full weekday name in Chinese.
            val simpleDateFormat = SimpleDateFormat("EEEE", Locale.CHINA)
            time = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HH:mm"))
            date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
            week = simpleDateFormat.format(TimeUtils.getNowDate())
            addressStr = mmkvGet().decodeString("address").toString()
            // Rounds to three decimals, for example 31.23456 becomes "31.235".
            strLatitude = String.format(
                "%.3f", mmkvGet().decodeDouble("latitude", 0.0)
            )
            strLongitude = String.format(
                "%.3f", mmkvGet().decodeDouble("longitude", 0.0)
            )

            val altitude = mmkvGet().decodeDouble("altitude").toString()
            //水印数据拼接
            val waterMarkInfo1 = WaterMarkInfoBean(111, addressStr!!)
            // Joins the rounded pair, for example "31.235°N,121.474°E".
            val waterMarkInfo2 = WaterMarkInfoBean(
                112,
                strLatitude + "°N," + strLongitude + "°E"
            )
            val waterMarkInfo3 = WaterMarkInfoBean(113, strLatitude)
            val waterMarkInfo4 = WaterMarkInfoBean(114, strLongitude)
            val waterMarkInfo5 = WaterMarkInfoBean(11, date)
            val waterMarkInfo6 = WaterMarkInfoBean(12, time)
            val waterMarkDatas: MutableList<WaterMarkInfoBean> = ArrayList()
            waterMarkDatas.add(waterMarkInfo1)
            waterMarkDatas.add(waterMarkInfo2)
            waterMarkDatas.add(waterMarkInfo3)
            waterMarkDatas.add(waterMarkInfo4)
            waterMarkDatas.add(waterMarkInfo5)
            waterMarkDatas.add(waterMarkInfo6) //添加咱们的水印数据

            var bitmap = ImageUtils.getBitmap(orginlePath)
            var targetBt = WatermarkUtils.createWatermarkImage(
                bitmap, drawResult.watermarkSecurityCode
            )
            // The stamped bitmap is written as a JPEG file because uploadImage takes a file path.
            val path = PathUtils.getBitmapSavePathAndName(application)
            ImageUtils.save(targetBt, path, Bitmap.CompressFormat.JPEG)
            var workUrl2 = CommonApi.uploadImage(path)
            //完善作品信息
            ArtisticApi.complementWatermarkDrawWork(
                drawResult.drawWorkId.toLong(),
                workUrl2.url,
                JsonUtil.toJSONString(waterMarkDatas)
            )

            ImageUtils.bitmap2Bytes(targetBt, Bitmap.CompressFormat.JPEG, 100)
            watermarkEvent.call()
        }, {
            // Failures from any upload or API call end here.
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, true)
    }
}
