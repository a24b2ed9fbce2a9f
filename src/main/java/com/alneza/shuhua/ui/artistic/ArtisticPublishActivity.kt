/*
 * The launch extras decide the mode: isMy chooses which layout block shows, which requests
 * lazyLoadData makes and whether the more menu exists. Each ViewModel LiveData writes straight
 * into the views. The last loaded detail in artisticDetailEvent is reused by the more menu and by
 * the delete event. Actions such as like, collect, publish, delete and privacy changes go through
 * the ViewModel, and their success events update the buttons or close the screen.
 */
package com.alneza.shuhua.ui.artistic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.EventMessage
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.DialogPublishMore
import com.alneza.shuhua.dialog.DialogShareBottom
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticPublishViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.glideutil.GlideUtil
import kotlinx.android.synthetic.main.activity_artistic_publish.*
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils2

/**
 * One work of an album: its picture and information. One's own work gets the more menu (share,
 * edit, delete, privacy) and publishing to the star list; another user's work a like and a collect.
 */
class ArtisticPublishActivity : BaseActivity<ArtisticPublishViewModel, ViewDataBinding>() {

    companion object {
        /**
         * Packs the work id, the ownership flag and the album type into the intent extras.
         */
        fun start(context: Context, drawWorkId: Long, isMy: Boolean, albumType: Int) {
            context.startActivity(Intent(context, ArtisticPublishActivity::class.java).apply {
                putExtra("drawWorkId", drawWorkId)
                putExtra("isMy", isMy)
                putExtra("albumType", albumType)
            })
        }
    }

    private val drawWorkId by lazy { intent.getLongExtra("drawWorkId", 0L) }
    /**
     * A missing extra means id 0 and one's own work.
     */
    private val isMy by lazy { intent.getBooleanExtra("isMy", true) }

    override fun layoutId() = R.layout.activity_artistic_publish

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("作品详情")
        layout_my.visibility = if (isMy) View.VISIBLE else View.GONE
        layout_other.visibility = if (isMy) View.GONE else View.VISIBLE
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // An own work is loaded in full along with the user's work count; another user's work is
        // recorded as visited and its like and collect state is fetched.
        if (isMy) {
            viewModel.getSingleDrawWork(drawWorkId, true, true)
            viewModel.getMyDrawWorkCount()
        } else {
            viewModel.visitOther(drawWorkId)
            viewModel.singleOtherDrawWorkAttentionInfo(drawWorkId, false)
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.artisticDetailEvent.observe(this) { showDetail(it) }
        viewModel.userArtisticNumberEvent.observe(this) { tv_work_count.text = "${it.finishCount} 幅作品" }
        // The own and other-user counts both write the same label.
        viewModel.drawWorkCountEvent.observe(this) { tv_work_count.text = "${it.finishCount} 幅作品" }
        viewModel.attentionInfoEvent.observe(this) {
            // A flag of 1 means the current user has already liked or collected the work.
            btn_like.text = if (it.isDoLike == 1) "已点赞" else "点赞"
            btn_collect.text = if (it.isAttention == 1) "已收藏" else "收藏"
        }
        // After a like or collect succeeds, the label changes without reloading the state.
        viewModel.doLikeOtherArtEvent.observe(this) { btn_like.text = "已点赞" }
        viewModel.attentionOtherArtEvent.observe(this) { btn_collect.text = "已收藏" }
        viewModel.removeDrawWorkEvent.observe(this) {
            // The deleted work is posted as an ART_EDIT DELETE event carrying the last loaded
            // detail, so listeners can remove it; if no detail has arrived nothing is posted, but
            // the screen still closes.
            viewModel.artisticDetailEvent.value?.let {
                EventBus.getDefault().post(EventMessage(ArtCreateType.ART_EDIT, ActionType.DELETE, it))
            }
            ToastUtils2.show("销毁成功")
            finish()
        }
        viewModel.modifyLookAuthEvent.observe(this) { ToastUtils2.show("设置成功") }
        btn_publish.setOnClickListener { viewModel.applyDrawWorkRecommend(drawWorkId) }
        btn_like.setOnClickListener { viewModel.doLikeOtherArt(drawWorkId) }
        btn_collect.setOnClickListener { viewModel.attentionOtherArt(drawWorkId) }
    }

    private fun showDetail(bean: ArtisticDetailBean) {
        GlideUtil.loadImage(iv_collect, mContext, bean.workImage, R.mipmap.icon_draw_img_placeholder)
        tv_work_title.text = bean.workTitle
        tv_work_msg.text = bean.workMsg
        tv_create_time.text = bean.createTime
        tv_popularity.text = "人气 ${bean.popularity}"
        // Only workLookAuthType 10 shows as private; every other value shows as public.
        tv_privacy.text = if (bean.workLookAuthType == 10) "私密" else "公开"
        // Once the work has been applied (isApplyRecommend 1), the publish button is disabled and
        // relabelled.
        btn_publish.isEnabled = bean.isApplyRecommend != 1
        btn_publish.text = if (bean.isApplyRecommend == 1) "已发布到星球" else "发布到星球"
        // The other user's count needs the userId that only arrives with the detail, so it is
        // requested here.
        if (!isMy) viewModel.otherUserDrawWorkCount(bean.userId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only own works get the more menu, drawn as a custom action view whose image opens the
        // popup.
        if (isMy) {
            menuInflater.inflate(R.menu.menu_more, menu)
            val more = menu.findItem(R.id.more)
            more?.setActionView(R.layout.actionview_artistic_more)
            more?.actionView?.findViewById<ImageView>(R.id.image)?.let { imageView ->
                imageView.setImageResource(R.mipmap.icon_more_whilt)
                imageView.setOnClickListener { showMoreMenu(imageView) }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun showMoreMenu(anchor: View) {
        // Nothing opens until the detail has loaded. The popup sits below the icon, lifted 5 dp,
        // and its four actions are share, edit, delete and a privacy change with the chosen type.
        val bean = viewModel.artisticDetailEvent.value ?: return
        XPopup.Builder(mContext)
            .atView(anchor)
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(false)
            .offsetY(-dp2px(5f))
            .asCustom(DialogPublishMore(mContext, bean.workLookAuthType,
                { XPopup.Builder(mContext).asCustom(DialogShareBottom(mContext, bean)).show() },
                { ArtisticSaveActivity.start(mContext, drawWorkId) },
                { viewModel.removeDrawWork(drawWorkId) },
                { type -> viewModel.modifyLookAuthDrawWork(drawWorkId, type) }))
            .show()
    }
}
