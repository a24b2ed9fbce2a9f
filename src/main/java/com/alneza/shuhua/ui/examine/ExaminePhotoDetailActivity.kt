/*
 * Shows a photo verification report for a bean passed as JSON in the intent, parsed lazily with a
 * fallback to an empty bean. initView loads workInputImage into iv_examine, fills the owner from
 * the bean's userId, and derives the time and date text from finishTime. It then sets size and
 * dimensions and reads watermark tags for the address and coordinates. Unlike the artwork screen,
 * it never reads stored user info. The button opens the same input image in a viewer popup.
 */
package com.alneza.shuhua.ui.examine

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.utils.TimeUtil
import json.JsonUtil
import com.lxj.xpopup.XPopup
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alibaba.fastjson.TypeReference

class ExaminePhotoDetailActivity : BaseActivity<NoViewModel, ViewDataBinding>() {
    /**
     * Parsing happens once. If it throws, a default-constructed bean is used so the screen can
     * still render.
     */
    private val artisticDetailBean by lazy {
        val beanJson = intent.getStringExtra("artisticDetailBean")
        val bean: ArtisticDetailBean = try {
            JsonUtil.parseObject(beanJson, object : TypeReference<ArtisticDetailBean>() {})
        } catch (e: Exception) {
            e.printStackTrace()
            ArtisticDetailBean()
        }
        bean
    }

    companion object {
        /**
         * 跳转
         */
        fun start(context: Context, artisticDetailBean: ArtisticDetailBean) {
            val intent = Intent(context, ExaminePhotoDetailActivity::class.java)
            intent.putExtra("artisticDetailBean", JsonUtil.toJSONString(artisticDetailBean))
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The image is loaded as a Bitmap and placed on iv_examine when ready. onLoadCleared
        // leaves the view as it is.
        Glide.with(mContext).asBitmap().load(artisticDetailBean.workInputImage).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                findViewById<ImageView>(R.id.iv_examine).setImageBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })

        // The owner comes from the bean's userId, not from the logged-in user.
        findViewById<TextView>(R.id.tv_owner_id).text = artisticDetailBean.userId.toString()

        // The same finishTime is formatted twice: as hour and minute here, and as a full date
        // below.
        val time = TimeUtil.getStringByFormat(artisticDetailBean.finishTime, "HH:mm")
        findViewById<TextView>(R.id.tv_time).text = time.toString()

        val date = TimeUtil.getStringByFormat(artisticDetailBean.finishTime, "yyyy年MM月dd日")
        findViewById<TextView>(R.id.tv_date).text = date.toString()

        findViewById<TextView>(R.id.tv_storage_size).text = "大小：${PathUtils.formatFileSize(artisticDetailBean.itemSize.toLong())}"
        findViewById<TextView>(R.id.tv_measure).text = "尺寸：${artisticDetailBean.itemWidth} × ${artisticDetailBean.itemHeight}像素"
        // These placeholders are kept when the matching tag is absent, so the coordinate line
        // always has both parts.
        var lonLati = "00.000°N"
        var lenLan = "00.000°E"
        var address = ""
        //水印参数
        artisticDetailBean.waterMarkInfoList.forEach { waterMark ->
            when (waterMark.tagType) {
                111 -> {
                    address = waterMark.tagContent.toString()
                    findViewById<TextView>(R.id.tv_address).text = address
                }
                113 -> {//纬度
                    lonLati = waterMark.tagContent.toString() + "°N"
                }
                114 -> {//经度
                    lenLan = waterMark.tagContent.toString() + "°E"
                }
            }
        }

        // This is written after the loop. For example, with only 113="30.5" present, the line
        // reads "经纬度：30.5°N,00.000°E".
        findViewById<TextView>(R.id.tv_lon_lat).text = "经纬度：${lonLati},${lenLan}"
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.btn_look_pic).setOnClickListener { v ->
            showWorkImagePopup(v)
        }
    }

    private fun showWorkImagePopup(view: View?){
        val popupCallback = XPopup.Builder(mContext)
            .asCustom(
                ImageViewerPopupView(mContext).apply {
                    // The viewer animates from iv_examine and shows workInputImage, the same URL
                    // loaded above, with saving disabled.
                    setSingleSrcView(this@ExaminePhotoDetailActivity.findViewById(R.id.iv_examine), artisticDetailBean.workInputImage)
                    isShowSaveButton(false)
                    setXPopupImageLoader(SmartGlideImageLoader())
                    setBgColor(ColorUtils.getColor(R.color.color_main_bg))
                }
            )
        popupCallback.show()
    }

    override fun layoutId(): Int = R.layout.activity_examine_art_detail

}
