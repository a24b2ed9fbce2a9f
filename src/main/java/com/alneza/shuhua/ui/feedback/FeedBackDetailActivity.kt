/*
 * Shows a single feedback entry passed in as a JSON string extra, which start writes and
 * mFeedBackBean parses lazily. initView reads that bean once. It sets a replied or not-replied
 * badge, the creation and reply times, the content and reply text, and an image grid. Whether a
 * reply exists is decided only by replyTime being null or empty. Tapping a grid image opens an
 * XPopup viewer over the adapter's whole URL list.
 */
package com.alneza.shuhua.ui.feedback

import adapter.ImageAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.FeedBackBean
import com.alneza.shuhua.ui.feedback.viewmodel.FeedBackListViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.BooleanExt
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import com.zt.commonlib.utils.TimeUtil
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import json.JsonUtil
import kotlinx.android.synthetic.main.ac_feedback_detail.*
import com.lxj.xpopup.XPopup
import com.alibaba.fastjson.TypeReference

class FeedBackDetailActivity :
    BaseActivity<FeedBackListViewModel, ViewDataBinding>() {

    /**
     * A null or empty extra takes the Success branch and yields a blank FeedBackBean without
     * parsing. Any other value is parsed as JSON. An exception thrown while parsing is caught and
     * also falls back to a blank bean instead of crashing the screen.
     */
    val mFeedBackBean by lazy {
        var bean = try {
            val stringExtra = intent.getStringExtra("feedBackBean")
            val ext: BooleanExt<FeedBackBean> = if (TextUtils.isEmpty(stringExtra)) {
                Success(FeedBackBean())
            } else {
                OtherWise
            }
            when (ext) {
                is Success -> ext.data
                OtherWise -> JsonUtil.fromJson(stringExtra, object : TypeReference<FeedBackBean>() {})
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FeedBackBean()
        }
        bean
    }

    /**
     * The adapter is given the screen width minus 15dp on each side and a count of 4, matching the
     * four-span grid below. For example, if dp_15 resolves to 45px on a 1080px-wide screen, it
     * receives 990.
     */
    val imageAdapter by lazy {
        ImageAdapter(
            ScreenUtils.getAppScreenWidth() - getDimensionById(com.zt.commonlib.R.dimen.dp_15) * 2,
            4
        ).apply {
            addChildClickViewIds(R.id.ivImage)
            // The tapped ImageView and its position are passed as the viewer's source, so the
            // viewer opens on that image. The adapter's full data list supplies the URLs, and the
            // save button is hidden.
            setOnItemChildClickListener { _, view, position ->
                XPopup.Builder(mContext).asCustom(
                    ImageViewerPopupView(mContext)
                        .setSrcView(view as ImageView, position)
                        .setImageUrls(data as List<Any>).setXPopupImageLoader(SmartGlideImageLoader()).isShowSaveButton(false)
                        .setBgColor(ColorUtils.getColor(R.color.color_main_bg))
                ).show()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("问题详情")

        mFeedBackBean.apply {
            // An empty replyTime means there is no reply, so the badge shows grey "未回复" and the
            // reply section is hidden. Otherwise the badge turns green and the section is shown.
            if (this.replyTime.isNullOrEmpty()) {
                tv_reply.text = "未回复"
                tv_reply.setTextColor(ColorUtils.getColor(R.color.color_black_9))
                tv_reply.setBackgroundResource(R.drawable.btn_bg_black_9_r2)
                reply_layout.visibility = View.GONE
            } else {
                tv_reply.text = "已回复"
                tv_reply.setTextColor(ColorUtils.getColor(R.color.color_green_10b))
                tv_reply.setBackgroundResource(R.drawable.btn_bg_green_10b_r2)
                reply_layout.visibility = View.VISIBLE
            }
            tv_create_time.text = TimeUtil.getStringByFormat(
                this.createTime, TimeUtil.inclined_yyyy_MM_dd_HH_mm_ss
            )
            tv_content.text = this.content
            // The reply time is formatted only when present; otherwise the field is cleared rather
            // than left to format a missing value.
            if (this.replyTime.isNullOrEmpty()) {
                tv_reply_time.text = ""
            } else {
                tv_reply_time.text = TimeUtil.getStringByFormat(
                    this.replyTime, TimeUtil.inclined_yyyy_MM_dd_HH_mm_ss
                )
            }

            tv_reply_content.text = this.replyContent
            // The grid is built only when imageSize is positive. The images are taken from the
            // comma-separated images string, so "a.jpg,b.jpg" becomes two items.
            if (this.imageSize > 0) {
                recyclerView.apply {
                    layoutManager = GridLayoutManager(mContext, 4)
                    isNestedScrollingEnabled = false
                    adapter = imageAdapter
                    // The spacing is 6dp between columns and 15dp at the outer edges. The edge
                    // spacing matches the 15dp per side subtracted from the width given to the
                    // adapter.
                    addItemDecoration(
                        SuperOffsetDecoration.Builder(
                            layoutManager as GridLayoutManager,
                            context
                        ).setShowDividers(0)
                            .setCrossAxisSpace(resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_6))
                            .setCrossAxisEdgeSpace(resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_15))
                            .build()
                    )
                }
                imageAdapter.setList(images.split(","))
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {

    }

    override fun layoutId(): Int {
        return R.layout.ac_feedback_detail
    }

    companion object {
        /**
         * The bean is serialised under the key "feedBackBean", the same key that mFeedBackBean
         * reads back.
         */
        fun start(context: Context, detail: FeedBackBean) {
            val intent = Intent(context, FeedBackDetailActivity::class.java)
            intent.putExtra("feedBackBean", JsonUtil.toJson(detail))
            context.startActivity(intent)
        }
    }
}
