/*
 * Shows a verification report for one work that arrives as JSON in the launching intent, switching
 * between a photo panel and an artwork panel by workType. start serializes the bean under the
 * "artisticDetailBean" extra, and the lazy property parses it back the first time initView touches
 * it. initView loads the work image into iv_examine, fills the report fields only when a saved
 * user exists, and then sets the size and dimension lines in every case. initListener wires
 * btn_look_pic to a full-screen viewer that shows the same image URL.
 */
package com.alneza.shuhua.ui.examine

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.UserInfo
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.utils.SpUtil
import json.JsonUtil
import com.lxj.xpopup.XPopup
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alibaba.fastjson.TypeReference

class ExamineArtDetailActivity : BaseActivity<NoViewModel, ViewDataBinding>() {
    /**
     * Parsed once, on first access. If parsing throws, a default-constructed bean is used so the
     * screen still renders, with whatever default field values that bean has.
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
            val intent = Intent(context, ExamineArtDetailActivity::class.java)
            intent.putExtra("artisticDetailBean", JsonUtil.toJSONString(artisticDetailBean))
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The image is loaded as a Bitmap into a CustomTarget, and the target sets it on
        // iv_examine. onLoadCleared does nothing, so a bitmap already set stays on the view.
        Glide.with(mContext).asBitmap().load(artisticDetailBean.workImage).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                findViewById<ImageView>(R.id.iv_examine).setImageBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })

        //用户信息
        val userInfoStr = SpUtil.decodeString("user_info")
        // A JSON string stored under "user_info" is parsed into UserInfo, and an empty string
        // gives null. With null, the whole when below is skipped, so the title and both panels
        // keep their layout defaults.
        val userLoginRes: UserInfo? = if (TextUtils.isEmpty(userInfoStr)) null else JsonUtil.parseObject(userInfoStr, object : TypeReference<UserInfo>() {})
        userLoginRes?.let { userInfo ->
            when (artisticDetailBean.workType) {
                //照片验真
                40 -> {
                    findViewById<TextView>(R.id.tv_title).text = "照片验真报告"
                    findViewById<LinearLayoutCompat>(R.id.photo_layout).visibility = View.VISIBLE
                    findViewById<LinearLayoutCompat>(R.id.artistic_layout).visibility = View.GONE

                    findViewById<TextView>(R.id.tv_owner_id).text = userInfo.userUnionId.toString()
                    // Both parts start empty, so a missing tag leaves a gap. For example, with
                    // only 114="120.1" the line reads "经纬度：,120.1°E".
                    var lonLati = ""
                    var lenLan = ""
                    //水印参数
                    artisticDetailBean.waterMarkInfoList.forEach { waterMark ->
                        when (waterMark.tagType) {
                            11 -> {
                                findViewById<TextView>(R.id.tv_date).text = waterMark.tagContent
                            }
                            12 -> {
                                findViewById<TextView>(R.id.tv_time).text = waterMark.tagContent
                            }
                            111 -> {
                                findViewById<TextView>(R.id.tv_address).text = waterMark.tagContent
                            }
                            113 -> {//纬度
                                lonLati = waterMark.tagContent.toString() + "°N"
                            }
                            114 -> {//经度
                                lenLan = waterMark.tagContent.toString() + "°E"
                            }
                        }
                    }

                    // This is written after the loop so that both coordinates are known. For
                    // example, 113="30.5" and 114="120.1" give "经纬度：30.5°N,120.1°E".
                    findViewById<TextView>(R.id.tv_lon_lat).text = "经纬度：${lonLati},${lenLan}"
                }

                //作品验真
                30, 10 -> {
                    findViewById<TextView>(R.id.tv_title).text = "作品验真报告"
                    findViewById<LinearLayoutCompat>(R.id.photo_layout).visibility = View.GONE
                    findViewById<LinearLayoutCompat>(R.id.artistic_layout).visibility = View.VISIBLE

                    // The owner shown is the saved user's userUnionId, not a field of the bean.
                    findViewById<TextView>(R.id.tv_artistic_owner_id).text = userInfo.userUnionId.toString()
                    findViewById<TextView>(R.id.tv_draw_id).text = artisticDetailBean.drawWorkId.toString()
                    findViewById<TextView>(R.id.tv_work_title).text = artisticDetailBean.workTitle
                    findViewById<TextView>(R.id.tv_itemHashCode).text = artisticDetailBean.itemHashCode
                    findViewById<TextView>(R.id.tv_itemMd5Code).text = artisticDetailBean.itemMd5Code
                    // In the artwork panel, tv_lon_lat is reused for the work identifier. For
                    // example, drawWorkId 123 shows "作品标识：123".
                    findViewById<TextView>(R.id.tv_lon_lat).setText("作品标识：${artisticDetailBean.drawWorkId}")
                    // The container is hidden when workMean is null or empty. The text is still
                    // assigned on the next line either way.
                    findViewById<LinearLayout>(R.id.workMean_layout).visibility = if (artisticDetailBean.workMean.isNullOrEmpty()) View.GONE else View.VISIBLE
                    findViewById<TextView>(R.id.tv_workMean).setText(artisticDetailBean.workMean)
                }

                // This branch fills exactly the same views as the 30/10 branch.
                100 -> {
                    findViewById<TextView>(R.id.tv_title).text = "作品验真报告"
                    findViewById<LinearLayoutCompat>(R.id.photo_layout).visibility = View.GONE
                    findViewById<LinearLayoutCompat>(R.id.artistic_layout).visibility = View.VISIBLE

                    findViewById<TextView>(R.id.tv_artistic_owner_id).text = userInfo.userUnionId.toString()
                    findViewById<TextView>(R.id.tv_draw_id).text = artisticDetailBean.drawWorkId.toString()
                    findViewById<TextView>(R.id.tv_work_title).text = artisticDetailBean.workTitle
                    findViewById<TextView>(R.id.tv_itemHashCode).text = artisticDetailBean.itemHashCode
                    findViewById<TextView>(R.id.tv_itemMd5Code).text = artisticDetailBean.itemMd5Code
                    findViewById<TextView>(R.id.tv_lon_lat).setText("作品标识：${artisticDetailBean.drawWorkId}")
                    findViewById<LinearLayout>(R.id.workMean_layout).visibility = if (artisticDetailBean.workMean.isNullOrEmpty()) View.GONE else View.VISIBLE
                    findViewById<TextView>(R.id.tv_workMean).setText(artisticDetailBean.workMean)
                }


            }
        }

        // This sits outside the user-info let, so it runs even when no user is saved. itemSize is
        // widened to Long for formatFileSize.
        findViewById<TextView>(R.id.tv_measure).text = "尺寸：${artisticDetailBean.itemWidth} × ${artisticDetailBean.itemHeight}像素"
        findViewById<TextView>(R.id.tv_storage_size).text = "大小：${PathUtils.formatFileSize(artisticDetailBean.itemSize.toLong())}"
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.btn_look_pic).setOnClickListener { view ->
            showWorkImagePopup(view)
        }
    }

    private fun showWorkImagePopup(view: View?){
        // A new viewer popup is built on each click. It animates from iv_examine and loads
        // workImage through SmartGlideImageLoader, with the save button hidden and the main
        // background color applied.
        val popupCallback = XPopup.Builder(mContext)
            .asCustom(
                ImageViewerPopupView(mContext).apply {
                    setSingleSrcView(this@ExamineArtDetailActivity.findViewById(R.id.iv_examine), artisticDetailBean.workImage)
                    isShowSaveButton(false)
                    setXPopupImageLoader(SmartGlideImageLoader())
                    setBgColor(ColorUtils.getColor(R.color.color_main_bg))
                }
            )
        popupCallback.show()
    }

    override fun layoutId(): Int = R.layout.activity_examine_photo_detail

}
