/*
 * Shows the detail page of one draft artwork: its image, title, message, author, pixel size and
 * byte size, plus buttons to download, share, save to the work library and regenerate. The artwork
 * comes in as a JSON string from newInstance and is parsed lazily into mArtDetail, which fills the
 * size labels in initView. onStart asks the view model to reload the work, and the detailData
 * observer set up in initListener redraws through showDetail. Edits made elsewhere arrive over
 * EventBus and are posted into detailData, so the same redraw path runs. Download, share and the
 * author label read the signed-in user from the SpUtil "user_info" entry and do nothing when that
 * entry is empty.
 */
package artistic.detail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.helper.ImageSizeLoader
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.ArtisticFailToastCallback
import app.shuhua.request.EventMessage
import app.shuhua.request.MyMemberInfoErrorHandler
import app.shuhua.request.OpenedMemberErrorShowHandler
import app.mine.album.UserInfoTypeToken
import app.watermark.WatermarkUtils
import com.lxj.xpopup.interfaces.SimpleCallback
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.BasePopupView
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.bean.ImageBusinessInfo
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.bean.VipInfo
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.bean.VipUserNewInfo
import com.alneza.shuhua.dialog.DialogArtisticLoading
import com.alneza.shuhua.dialog.DialogDayVip
import com.alneza.shuhua.dialog.DialogDownloadChose
import com.alneza.shuhua.dialog.DialogPhotoView
import com.alneza.shuhua.dialog.DialogShareBottom
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.CommonApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.artistic.ArtisticCreateActivity
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticDetailViewModel
import com.alneza.shuhua.widget.ArtMoreInfoLayout2
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.network.OnError
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.utils.SpUtil
import json.JsonUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.litepal.LitePal
import com.lxj.xpopup.XPopup
import rxhttp.RxHttpPlugins
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alibaba.fastjson.TypeReference

class ArtisticDetailFragment2 : BaseFragment<ArtisticDetailViewModel, ViewDataBinding>() {

    companion object {

        /**
         * Stores the bean as a JSON string under "artDetail" and the index under "position"; the
         * lazy properties below read these same keys back, so the keys must match on both sides.
         */
        fun newInstance(artDetail: ArtisticDetailBean, position: Int): ArtisticDetailFragment2 {
            val fragment = ArtisticDetailFragment2()
            val arguments = Bundle()
            arguments.putString("artDetail", JsonUtil.toJSONString(artDetail))
            arguments.putInt("position", position)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Falls back to -1 when the fragment has no arguments or the key is missing.
     */
    private val position by lazy { arguments?.getInt("position", -1) ?: -1 }
    
    /**
     * Parsed once, on first access. Any exception during parsing is printed and replaced by a
     * default-constructed ArtisticDetailBean, so the page still opens with empty data instead of
     * crashing.
     */
    private val mArtDetail by lazy {
        try {
            JsonUtil.parseObject<ArtisticDetailBean>(
                arguments?.getString("artDetail"),
                object : TypeReference<ArtisticDetailBean>() {}
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ArtisticDetailBean()
        }
    }
    
    /**
     * Set only in initData; fetchDetail treats null here as "view model not ready yet" and returns
     * without invoking its callback.
     */
    private var cachedViewModel: BaseViewModel? = null

    /**
     * Exposes the bean from the arguments, not the refreshed value held in detailData.
     */
    val artDetail: ArtisticDetailBean get() = mArtDetail

    /**
     * Fills the size labels before any network data arrives, using the local database row or the
     * argument bean.
     */
    override fun initView(bundle: Bundle?) {

        showImageInfo(mArtDetail)

        requireView().findViewById<ArtMoreInfoLayout2>(R.id.layout_art_more).setLayoutMode(
            ArtLayoutMode.IMAGE_DRAFT_LIST
        )
    }

    /**
     * Each observer is tied to the fragment's lifecycle: detail changes redraw the page,
     * singleEvent carries the saved work's id, and additional data goes to showAdditionalInfo.
     */
    override fun initListener(bundle: Bundle?) {
        viewModel.detailData.observe(this) { onDetailChanged(it) }
        viewModel.singleEvent.observe(this) { onSaveSuccess(it) }
        viewModel.additionalData.observe(this) { onAdditionalChanged(it) }

        requireView().findViewById<LinearLayout>(R.id.layout_download).setOnClickListener { this.onDownloadClick(it) }
        requireView().findViewById<LinearLayout>(R.id.layout_share).setOnClickListener { this.onShareClick(it) }
        requireView().findViewById<LinearLayout>(R.id.layout_save).setOnClickListener { this.onSaveClick(it) }
        requireView().findViewById<LinearLayout>(R.id.layout_again).setOnClickListener { this.onRegenerateClick(it) }
    }

    private fun onDetailChanged(data: ArtisticDetailBean) {
        showDetail(data)
    }

    /**
     * The lambda handed to the success dialog posts a SAVE_DRAW_LIST event that carries the id
     * from singleEvent, so other screens can react to the save.
     */
    private fun onSaveSuccess(data: Long?) {
        showSuccessMsgDialog("保存作品库成功") {
            EventBus.getDefault().post(
                EventMessage(
                    ArtCreateType.DRAW_IMAGE,
                    ArtLayoutMode.IMAGE_AI_AUDIO,
                    ActionType.SAVE_DRAW_LIST,
                    data
                )
            )
        }
    }

    private fun onAdditionalChanged(data: ArtisticDetailAdditionalBean) {
        showAdditionalInfo(data)
    }

    private fun onSaveClick(view: View) {
        // Only starts the request; the result comes back through singleEvent and is handled by
        // onSaveSuccess.
        viewModel.complementDrawWork(mArtDetail.drawWorkId.toLong())
    }

    private fun onDownloadClick(view: View) {
        // The parameter is shadowed by the context, which both the popup builder and the dialog
        // use.
        val view = mContext ?: return
        val string = SpUtil.decodeString("user_info")
        if (TextUtils.isEmpty(string)) {
            return
        }
        val userInfo = JsonUtil.parseObject<UserInfo>(
            string,
            UserInfoTypeToken()
        )
        // If detailData has no value yet, the `?: return` in the argument list leaves the method
        // before any dialog is built. After a download, the callback refreshes the size labels
        // from the argument bean.
        XPopup.Builder(view)
            .asCustom(
                DialogDownloadChose(
                    view, viewModel.detailData.value ?: return, userInfo.userUnionId.toLong()
                ) { showImageInfo(mArtDetail) })
            .show()
    }

    private fun onShareClick(view: View) {
        // Unlike download, the user entry is checked before the context, but either missing value
        // stops the share silently.
        val string = SpUtil.decodeString("user_info")
        if (TextUtils.isEmpty(string)) {
            return
        }
        val userInfo = JsonUtil.parseObject<UserInfo>(
            string,
            UserInfoTypeToken()
        )
        val view = mContext ?: return
        XPopup.Builder(view)
            .asCustom(DialogShareBottom(view, viewModel.detailData.value ?: return, userInfo.userUnionId.toLong())).show()
    }

    /**
     * Requires a loaded detailData and a live context. It shows a progress dialog, asks the server
     * to create the work again, and then shows a loading popup for the new work. The popup cannot
     * be closed with the back button or by touching outside it. Failures either show a toast
     * through ArtisticFailToastCallback or go to the error handler below.
     */
    private fun onRegenerateClick(view: View) {
        val value = viewModel.detailData.value ?: return
        val mContext2 = mContext ?: return
        val view = mContext2
        val drawWorkId = value.drawWorkId.toLong()
        MProgressDialog.showProgress(view)
        ArtisticApi.createAIDrawWorkAgainOb(drawWorkId).life(view).subscribe(
            { drawWorkResult: DrawWorkResult ->
                MProgressDialog.dismissProgress()
                // This is the id of the newly created work; the source work keeps drawWorkId, and
                // its detail is what the later SAVE_DRAFT_LIST event carries.
                val drawWorkId2 = drawWorkResult.drawWorkId.toLong()
                XPopup.Builder(view).dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false).isDestroyOnDismiss(true).isViewMode(true)
                    .customHostLifecycle(view.lifecycle).setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(basePopupView: BasePopupView?) {
                            super.onDismiss(basePopupView)
                            // Cancels every RxHttp request tagged with this name, so such requests
                            // stop once the loading popup is gone.
                            RxHttpPlugins.cancelAll("getCreateDrawWorkDetail_Home_Poll")
                        }
                    }).asCustom(DialogArtisticLoading(view, drawWorkId2, { artisticDetailBean: ArtisticDetailBean ->
                        EventBus.getDefault().post(
                            EventMessage<Any?>(
                                ArtCreateType.DRAW_IMAGE,
                                ActionType.SAVE_DRAFT_LIST,
                                value
                            )
                        )
                        showSuccessMsgDialog("创作成功")
                        // Opens the create screen in AI_TEXT mode on the result's id, which the
                        // loading popup reports when it completes.
                        ArtisticCreateActivity.start(
                            mContext!!,
                            ArtCreateType.AI_TEXT,
                            artisticDetailBean.drawWorkId.toLong()
                        )
                    }, ArtisticFailToastCallback)).show()
            }, object: OnError {
                    // The member-info lookup is asynchronous, so the dismissal and error display
                    // at the end of this method run right away, before the lookups below return.
                    // When isCanShow24hCard equals 1, the member price list is fetched and a
                    // DialogDayVip opens for the matching entry.
                    override fun onError(error: ErrorInfo) {
                        mContext?.let { activity ->
                            // Offer the day membership card when the account may be shown the 24h card
                            UserApi.getOpenedMemberInfoOb().life(activity).subscribe({ vipNewInfo: VipUserNewInfo ->
                                if (vipNewInfo.isCanShow24hCard == 1) {
                                    MProgressDialog.showProgress(activity)
                                    CommonApi.getMemberPriceList().life(activity).subscribe({ list: List<VipInfo> ->
                                        MProgressDialog.dismissProgress()
                                        MProgressDialog.dismissProgress()
                                        // Only the first entry whose title matches opens a dialog;
                                        // if no title matches, nothing is shown.
                                        for (info in list) {
                                            if (info.title == "日卡") {
                                                XPopup.Builder(activity)
                                                    .asCustom(DialogDayVip(activity, info) {}).show()
                                                break
                                            }
                                        }
                                    }, object : OnError {
                                        override fun onError(error: ErrorInfo) {
                                            MProgressDialog.dismissProgress()
                                            error.show()
                                        }
                                    })
                                }
                            }, OpenedMemberErrorShowHandler)
                        }
                        MProgressDialog.dismissProgress()
                        error.show()
                    }
            }
        )
    }

    /**
     * Loads the work image as a bitmap into a CustomTarget instead of binding it directly. This
     * keeps the decoded bitmap in hand, so tapping the image can open a full view of it, with a
     * watermark added for some members.
     */
    private fun showDetail(data: ArtisticDetailBean) {
        Glide.with(this).asBitmap().load(
            data.workImage
        ).into<CustomTarget<Bitmap?>>(object : CustomTarget<Bitmap?>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                (requireView().findViewById<View?>(R.id.iv_collect) as ImageView).setImageBitmap(
                    resource
                )
                val imageView = requireView().findViewById<ImageView>(R.id.iv_collect) as ImageView
                imageView.setOnClickListener { view: View? ->
                    val view = mContext
                    if (view != null) {
                        UserApi.getMyMemberInfoOb().life(view).subscribe(
                            { info: VipStateInfo ->
                                val bitmap: Bitmap?
                                if (false) {
                                    MProgressDialog.dismissProgress()
                                }
                                // Any memberType other than 2 gets the logo watermark added to the
                                // loaded bitmap; memberType 2 sees the bitmap unchanged. A null
                                // result from the watermark step means no photo dialog opens.
                                if (info.memberType != 2) {
                                    bitmap = WatermarkUtils.addLogoWatermark(
                                        resources,
                                        resource
                                    )
                                } else {
                                    bitmap = resource
                                }
                                if (bitmap != null) {
                                    XPopup.Builder(mContext).asCustom(DialogPhotoView(mContext!!, bitmap)).show()
                                }
                            }, MyMemberInfoErrorHandler(false)
                        )
                    }
                }
            }

            // Nothing is cleared here, so iv_collect keeps the last bitmap that was set on it.
            override fun onLoadCleared(drawable: Drawable?) {
            }
        })

        // The title and message views are hidden when their text is empty. tv_art_name below shows
        // workTitle whether or not it is empty.
        if (TextUtils.isEmpty(data.workTitle)) {
            (requireView().findViewById<View?>(R.id.tv_art_work_title) as TextView).setVisibility(
                View.GONE
            )
        } else {
            (requireView().findViewById<View?>(R.id.tv_art_work_title) as TextView).setVisibility(
                View.VISIBLE
            )
            (requireView().findViewById<View?>(R.id.tv_art_work_title) as TextView).text =
                data.workTitle
        }
        if (TextUtils.isEmpty(data.workMsg)) {
            (requireView().findViewById<View?>(R.id.tv_art_work_msg) as TextView).setVisibility(
                View.GONE
            )
        } else {
            (requireView().findViewById<View?>(R.id.tv_art_work_msg) as TextView).setVisibility(
                View.VISIBLE
            )
            (requireView().findViewById<View?>(R.id.tv_art_work_msg) as TextView).text = data.workMsg
        }


        (requireView().findViewById<View?>(R.id.tv_art_name) as TextView).text = data.workTitle
        (requireView().findViewById<View?>(R.id.tv_art_create_time) as TextView).text =
            data.createTime
        // When no user is stored, the method returns early and tv_author_name keeps whatever text
        // it had before.
        var string = SpUtil.decodeString("user_info")

        if (TextUtils.isEmpty(string)) {
            return
        }

        val userInfo = JsonUtil.parseObject<UserInfo>(
            string,
            UserInfoTypeToken()
        )
        (requireView().findViewById<View?>(R.id.tv_author_name) as TextView).text = userInfo.nickName
    }

    /**
     * Runs on every start, so returning to the page reloads the work. The callback passes both the
     * detail bean and the additional bean into layout_art_more.
     */
    override fun onStart() {
        super.onStart()
        viewModel.getSingleDrawWork(mArtDetail.drawWorkId.toLong(), false) { artBean: ArtisticDetailBean, addtionBea: ArtisticDetailAdditionalBean ->
            (requireView().findViewById<View?>(R.id.layout_art_more) as ArtMoreInfoLayout2?)!!.setArtisticDetailBean(
                artBean, addtionBea
            )

        }
    }

    /**
     * Size info comes from three sources, in order: a LitePal row matching drawWorkId, then the
     * bean's own fields, then the bitmap measured after loading. For example, itemWidth 1024,
     * itemHeight 768 and itemSize 204800 give "1024 x 768" and formatFileSize(204800), and no
     * image is loaded.
     */
    private fun showImageInfo(artDetail: ArtisticDetailBean) {
        val local = LitePal.where(
            "drawWorkId = ?", artDetail.drawWorkId.toString()
        ).find<ImageBusinessInfo>(ImageBusinessInfo::class.java)
        if (local == null || local.isEmpty()) {
            // Each dimension passes this check when it is null or nonzero, and itemSize must be
            // positive. For example, itemWidth 0 fails the check and falls through to the Glide
            // measurement.
            if ((artDetail.itemWidth == null || artDetail.itemWidth != 0) && (artDetail.itemHeight == null || artDetail.itemHeight != 0) && artDetail.itemSize.toLong() > 0) {
                (requireView().findViewById<View?>(R.id.tv_art_pic_size) as TextView).text =
                    (artDetail.itemWidth.toString() + " x " + artDetail.itemHeight)
                (requireView().findViewById<View?>(R.id.tv_art_memory_size) as TextView).text =
                    PathUtils.formatFileSize(artDetail.itemSize.toLong()).toString()
                return
            }
            // Size info is incomplete, so measure the loaded bitmap instead
            Glide.with(this).asBitmap().load(
                artDetail.workImage
            ).into<CustomTarget<Bitmap?>>(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    // Only the missing parts are filled in. The dimension text is taken from the
                    // bitmap only when a dimension is 0, and the memory text only when itemSize is
                    // 0 or less; any other label stays as it was.
                    if ((artDetail.itemWidth != null && artDetail.itemWidth == 0) || (artDetail.itemHeight != null && artDetail.itemHeight == 0)) {
                        (requireView().findViewById<View?>(R.id.tv_art_pic_size) as TextView).text =
                            (resource.width.toString() + " x " + resource.height)
                    }
                    // This byte count comes from the decoded bitmap through
                    // ImageSizeLoader.allocationBytes, not from the bean.
                    if (artDetail.itemSize.toLong() <= 0) {
                        (requireView().findViewById<View?>(R.id.tv_art_memory_size) as TextView).text =
                            PathUtils.formatFileSize(
                                ImageSizeLoader.allocationBytes(
                                    resource
                                )
                            ).toString()
                    }
                }

                override fun onLoadCleared(drawable: Drawable?) {
                }
            })
        } else {
            // When several rows match, the first one is used. Its imageSize is shown with
            // toString, without formatFileSize.
            val imageBusinessInfo = local.first()
            (requireView().findViewById<View?>(R.id.tv_art_pic_size) as TextView?)!!.text =
                (imageBusinessInfo.itemWidth.toString() + " x " + imageBusinessInfo.itemHeight)
            (requireView().findViewById<View?>(R.id.tv_art_memory_size) as TextView?)!!.text =
                imageBusinessInfo.imageSize.toString()
        }
    }

    override fun initStatusBar() {
    }

    private fun showAdditionalInfo(data: ArtisticDetailAdditionalBean) {
    }

    override fun layoutId(): Int {
        return R.layout.fragment_artistic_draft_detail_page
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initData(bundle: Bundle?) {
        // Recording the view model here is what turns on fetchDetail.
        cachedViewModel = viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reacts only to ART_EDIT / EDIT_ART_UPDATE messages for this same drawWorkId. postValue can
     * be called from any thread, and the detailData observer then redraws the page through
     * showDetail.
     */
    @Subscribe
    fun onEventMsgReceived(msg: EventMessage<ArtisticDetailBean>) {
        if (msg.createType == ArtCreateType.ART_EDIT && msg.actionType == ActionType.EDIT_ART_UPDATE && mArtDetail.drawWorkId == msg.data.drawWorkId) {

            viewModel.detailData.postValue(msg.data)
        }
    }

    /**
     * Before initData has run, this returns without ever invoking the callback. In edit mode, the
     * view model fetches or refreshes the work. Otherwise the callback gets the current detailData
     * value, or the argument bean when nothing has loaded yet.
     */
    fun fetchDetail(isEdit: Boolean, callBack: (detail: ArtisticDetailBean) -> Unit) {
        if (cachedViewModel == null) return

        if (isEdit) {
            viewModel.getSingleDrawWorkOrRefresh(mArtDetail.drawWorkId.toLong(), callBack)
        } else {
            val value = viewModel.detailData.value
            if (value != null) {
                callBack(value)
            } else {
                callBack(mArtDetail)
            }
        }
    }
}
