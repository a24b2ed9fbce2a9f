/*
 * Shows one artwork's detail screen. The artwork arrives as a JSON string in the "artDetail"
 * intent extra and is parsed once, on first use. showDetail draws it, and later values posted to
 * the view model's detailLiveData are drawn by the same method. The share button always passes the
 * intent-parsed artwork to the share dialog.
 */
package com.alneza.shuhua.ui.hotstyle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.bumptech.glide.Glide
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.DialogShareBottom
import com.alneza.shuhua.ui.hotstyle.viewmodel.ArtisticDetailViewModel
import com.alneza.shuhua.widget.ArtMoreInfoLayout
import com.zt.commonlib.base.BaseActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

/**
 * 艺术作品-作品详情
 */
class ArtisticDetailActivity : BaseActivity<ArtisticDetailViewModel, ViewDataBinding>() {

    // 艺术作品信息
    private val detailBeanLazy by lazy {
        // The extra is parsed only on first access. Any parse exception is logged and replaced by
        // a default-constructed bean, so a malformed extra does not throw here.
        try {
            JSON.parseObject(
                intent.getStringExtra(
                    "artDetail"
                ),
                object : TypeReference<ArtisticDetailBean>() {}
            )
        }catch (e:Exception){
            e.printStackTrace()
            ArtisticDetailBean()
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_artistic_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Draws the artwork from the intent. Nothing else redraws the screen until detailLiveData
        // emits.
        showDetail(getArtisticDetailBean())
    }

    fun getArtisticDetailBean(): ArtisticDetailBean {
        return detailBeanLazy
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // Each emission redraws the whole screen through showDetail, replacing what initView drew.
        viewModel.detailLiveData.observe(this, this::onDetailChanged)
        findViewById<TextView>(R.id.btn_share).setOnClickListener(this::onShareClicked)
    }

    /**
     * Shares the bean parsed from the intent, not the latest detailLiveData value.
     */
    private fun onShareClicked(v: View) {
        com.lxj.xpopup.XPopup.Builder(mContext)
          .asCustom(
            DialogShareBottom(mContext, getArtisticDetailBean())
          )
          .show()
    }

    private fun onDetailChanged(detail: ArtisticDetailBean) {
        showDetail(detail)
    }

    @SuppressLint("SetTextI18n")
    fun showDetail(it: ArtisticDetailBean) {
        setTitle("@" + it.nickName)
        // The image is requested at iv_collect's layout-param size, scaled by 0.6 (for example
        // 200x200 becomes 120x120), and circle-cropped.
        Glide.with(this)
          .asBitmap()
          .load(it.workImage)
          .override(
            findViewById<ImageView>(R.id.iv_collect).layoutParams.width,
            findViewById<ImageView>(R.id.iv_collect).layoutParams.height
          )
          .sizeMultiplier(0.6f)
          .transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
          .into(findViewById(R.id.iv_collect))
        findViewById<TextView>(R.id.tv_work_title).text = it.workTitle
        findViewById<ArtMoreInfoLayout>(R.id.more_info).setArtInfo(it)
        findViewById<ArtMoreInfoLayout>(R.id.more_info).setLayoutDisplayMode(
          ArtMoreInfoLayout.ART_MORE_STATE_TWO
        )
    }

    companion object {

    }

}
