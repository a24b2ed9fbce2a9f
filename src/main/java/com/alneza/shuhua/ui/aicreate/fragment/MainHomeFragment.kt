/*
 * The ViewModel feeds three LiveData lists into the notice, style and size adapters, and those
 * adapters hold the current selections that later steps read back. Pressing the album button
 * checks the stored login and a chosen style before opening the album. The photo comes back over
 * EventBus; onPhotoReceived uploads it and asks the ViewModel to create the work. The ViewModel's
 * success or failure LiveData then either opens the polling dialog or looks up the member offer.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.artistic.detail.PollPopupListener
import app.artistic.detail.VipNewInfoConsumer
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtisticFailToastCallback
import app.shuhua.request.OpenedMemberErrorShowHandler
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.AdNoticeBean
import com.alneza.shuhua.dialog.DialogArtisticLoading
import com.alneza.shuhua.network.LoginFactory
import com.alneza.shuhua.network.api.CommonApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.aicreate.adapter.HomeDrawSizeAdapter
import com.alneza.shuhua.ui.aicreate.adapter.HomeStyleAdapter
import com.alneza.shuhua.ui.aicreate.viewmodel.MainHomeViewModel
import com.alneza.shuhua.ui.artistic.ArtisticCreateActivity
import com.alneza.shuhua.ui.camera.AlbumListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.life
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.mmkvGet
import kotlinx.android.synthetic.main.fragment_main_home.*
import org.greenrobot.eventbus.Subscribe
import toast.ToastUtils2

/**
 * Tab 0 "数画": a photo drawn in the chosen style and size. It lists the notices, the styles and
 * the sizes; the photo comes back from the album (cropped and compressed) as MessageEvent 1003,
 * is uploaded and drawn; the loading dialog polls the work and the result opens in
 * ArtisticCreateActivity.
 */
class MainHomeFragment : BaseFragment<MainHomeViewModel, ViewDataBinding>() {

    companion object {
        /**
         * Creates a fresh instance; the fragment takes no arguments.
         */
        fun newInstance() = MainHomeFragment()
    }

    /**
     * Each notice row shows the notice's title and summary.
     */
    private val noticeAdapter = object : BaseQuickAdapter<AdNoticeBean, BaseViewHolder>(R.layout.item_home_notice) {
        override fun convert(holder: BaseViewHolder, item: AdNoticeBean) {
            holder.setText(R.id.tv_title, item.newsTitle).setText(R.id.tv_content, item.newsSummary)
        }
    }
    private val styleAdapter = HomeStyleAdapter()
    private val sizeAdapter = HomeDrawSizeAdapter()

    override fun layoutId() = R.layout.fragment_main_home

    override fun useEventBus() = true

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        recyclerview_notice.layoutManager = LinearLayoutManager(mContext)
        recyclerview_notice.adapter = noticeAdapter
        recyclerview_style.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerview_style.adapter = styleAdapter
        // Sizes are laid out two per row, while styles scroll sideways.
        recyclerview_size.layoutManager = GridLayoutManager(mContext, 2)
        recyclerview_size.adapter = sizeAdapter
        // A style click keeps the whole style item, a size click only its drawStyleId;
        // onPhotoReceived and the success callback read these selections back.
        styleAdapter.setOnItemClickListener { _, _, position -> styleAdapter.setSelectStyle(styleAdapter.getItem(position)) }
        sizeAdapter.setOnItemClickListener { _, _, position -> sizeAdapter.setSelectStyle(sizeAdapter.getItem(position).drawStyleId) }
        btn_album.setOnClickListener {
            // Logged in means a non-empty stored sessionId and a positive userId; otherwise the
            // login screen opens instead of the album.
            if (mmkvGet().decodeString("sessionId").isNullOrEmpty() || mmkvGet().decodeLong("userId") <= 0L) {
                ToastUtils2.show("请先登录")
                LoginFactory().login()
            } else if (styleAdapter.getSelectStype() == null) {
                ToastUtils2.show("请选择风格")
            } else {
                AlbumListActivity.start(requireContext(), 0)
            }
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.noticeList.observe(this) { noticeAdapter.setList(it) }
        viewModel.customList.observe(this) { list ->
            styleAdapter.setList(list)
            // The first style, and below it the first size, are selected as soon as each list
            // arrives, so a non-empty list always has a selection.
            list.firstOrNull()?.let { styleAdapter.setSelectStyle(it) }
        }
        viewModel.picSizeList.observe(this) { list ->
            sizeAdapter.setList(list)
            list.firstOrNull()?.let { sizeAdapter.setSelectStyle(it.drawStyleId) }
        }
        viewModel.successCreateDrawWork.observe(this) { result ->
            val context = mContext ?: return@observe
            // The loading dialog can only close itself: back presses and outside taps are off, it
            // is destroyed on dismiss and follows the host's lifecycle. Its success callback opens
            // the result with the style selected at that moment.
            XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true).customHostLifecycle(context.lifecycle).setPopupCallback(PollPopupListener())
                .asCustom(DialogArtisticLoading(context, result.drawWorkId.toLong(), {
                    ArtisticCreateActivity.start(context, ArtCreateType.DRAW_IMAGE, it.drawWorkId.toLong(), styleAdapter.getSelectStype()?.drawStyleId)
                }, ArtisticFailToastCallback)).show()
        }
        // no creations left today: the day card is offered when the server allows it
        viewModel.createFail.observe(this) {
            val context = mContext ?: return@observe
            // The member info lookup is tied to the context's lifecycle through life, and its
            // result or error goes to the shared handlers.
            UserApi.getOpenedMemberInfoOb().life(context).subscribe(VipNewInfoConsumer(context), OpenedMemberErrorShowHandler)
        }
    }

    /**
     * Requests the notices, styles and sizes; the observers set up in initListener fill the lists
     * when they arrive.
     */
    override fun lazyLoadData() {
        viewModel.getNoticeList()
        viewModel.getDrawStyleList(1)
        viewModel.getPicSizeRefresh()
    }

    /** The photo picked in the album (AlbumListActivity, cropped and compressed) or taken by the camera. */
    @Subscribe
    fun onPhotoReceived(msg: MessageEvent<String?>) {
        val path = msg.data
        val style = styleAdapter.getSelectStype()
        // Any other event code, an empty path or no selected style drops the photo without a
        // message.
        if (msg.code != 1003 || path.isNullOrEmpty() || style == null) return
        viewModel.launchGo({
            // The upload must finish first, because the work is created from the uploaded file's
            // URL, not from the local path.
            val url = CommonApi.uploadImage(path).url
            // With no size selected, or a size whose drawStyleId is 0, null is sent instead of a
            // size id.
            viewModel.createDrawWork(style.drawStyleId, url, 1, sizeAdapter.selectStypeId?.drawStyleId?.takeIf { it != 0L }, null)
        })
    }
}
