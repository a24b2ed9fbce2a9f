/*
 * Shows the detail page for one drawn work. The work bean arrives as a JSON string in the
 * arguments and is parsed lazily. That parsed copy fills the size row in initView and supplies the
 * drawWorkId for every later request. onStart asks the view model for the work again and hands the
 * result to the more-info layout. The artDetailData observer set in initListener re-binds the
 * image, texts and action buttons whenever that live data changes, and edit events for the same
 * work are posted into it too. Download, share and redo clicks read the latest artDetailData value
 * and do nothing while it is empty.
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
import androidx.fragment.app.FragmentActivity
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
import com.alneza.shuhua.ui.artistic.ArtisticSaveActivity
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticDetailViewModel
import com.alneza.shuhua.widget.ArtMoreInfoLayout2
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.network.OnError
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.utils.SpUtil
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.ArtisticFailToastCallback
import app.shuhua.request.OpenedMemberErrorShowHandler
import app.shuhua.request.EventMessage
import app.helper.ImageSizeLoader
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.rxjava3.functions.Consumer
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import org.greenrobot.eventbus.Subscribe
import org.litepal.LitePal
import rxhttp.RxHttpPlugins
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

/**
 * Views are looked up with requireView().findViewById instead of through the binding, so every
 * lookup here needs a created view.
 */
class ArtisticDetailFragment: BaseFragment<ArtisticDetailViewModel, ViewDataBinding>() {

    /**
     * Falls back to -1 both when arguments are null and when the key is absent.
     */
    private val position: Int by lazy { arguments?.getInt("position", -1)?: -1 }

    /**
     * The cast is to a non-null type, so reading it without this key in the arguments throws;
     * newInstance always puts it.
     */
    private val locationFromType: ArtLayoutMode by lazy { arguments?.getSerializable("locationFromType") as ArtLayoutMode }

    /**
     * Set only in initData; fetchArtDetail and postArtDetail act only once it is non-null, so
     * calls before initData are silently dropped.
     */
    private var cachedViewModel: BaseViewModel? = null

    /**
     * Parsed once, on first access; any parse failure is printed and replaced by a fresh
     * ArtisticDetailBean with default values, whose drawWorkId then drives every lookup and
     * request.
     */
    private val mArtDetail: ArtisticDetailBean by lazy {
        try {
            JSON.parseObject(
                arguments?.getString("artDetail"),
                object: TypeReference<ArtisticDetailBean>(){}
            )
        }catch (e: Exception) {
            e.printStackTrace()
            ArtisticDetailBean()
        }
    }

    /**
     * Returns the bean parsed from the arguments, not the live data, so later refreshes and edit
     * events are not visible through it.
     */
    val artDetail: ArtisticDetailBean get() = mArtDetail

    /**
     * With refresh true, reloads by drawWorkId through the view model and passes whatever it
     * delivers to callBack; otherwise answers at once from the current state. Nothing is called
     * before initData has run.
     */
    fun fetchArtDetail(refresh: Boolean, callBack: (ArtisticDetailBean) -> Unit) {
        cachedViewModel?.let {
            if(refresh) {
                viewModel.getSingleDrawWorkOrRefresh(mArtDetail.drawWorkId.toLong()) {
                    callBack(it)
                }
            }else {
                // The latest live data value, which may have come from an edit event, wins over
                // the argument bean; the argument bean is used only while the live data is still
                // empty.
                viewModel.artDetailData.value?.let {
                    callBack(it)
                }?: kotlin.run {
                    callBack(mArtDetail)
                }
            }
        }

    }

    /**
     * postValue hands the value to the main thread later, so the observer in initListener re-binds
     * the views after this method returns, not during it.
     */
    fun postArtDetail(artDetail: ArtisticDetailBean) {
        cachedViewModel?.apply {
            viewModel.artDetailData.postValue(artDetail)
        }
    }

    /**
     * From here on fetchArtDetail and postArtDetail are active.
     */
    override fun initData(savedInstanceState: Bundle?) {
        cachedViewModel = viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The size row is filled from the argument bean straight away, before any request for the
        // work has been made.
        bindPicSize(mArtDetail)
        requireView().findViewById<ArtMoreInfoLayout2>(R.id.layout_art_more).setLayoutMode(locationFromType)
    }

    /**
     * Called by the artDetailData observer for each new value; it refreshes the image, all text
     * rows and the publish/edit and again buttons.
     */
    fun bindArtDetail(artDetail: ArtisticDetailBean) {
        // The image is loaded as a Bitmap into a CustomTarget so the same decoded bitmap can be
        // handed to DialogPhotoView on tap.
        Glide.with(this)
            .asBitmap()
            .load(artDetail.workImage)
            .into(object : CustomTarget<Bitmap>(){
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    requireView().findViewById<ImageView>(R.id.iv_collect).setImageBitmap(resource)
                    // The tap listener is installed only after the bitmap is ready, so the zoom
                    // popup is never opened with an unloaded image.
                    requireView().findViewById<ImageView>(R.id.iv_collect).setOnClickListener {
                        XPopup.Builder(mContext)
                            .asCustom(DialogPhotoView(mContext!!, resource))
                            .show()
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })

        // TextUtils.isEmpty is true for null and for "", so either case hides the row instead of
        // showing it blank.
        if(TextUtils.isEmpty(artDetail.workTitle)) {
            requireView().findViewById<TextView>(R.id.tv_art_work_title).visibility = View.GONE
        }else {
            requireView().findViewById<TextView>(R.id.tv_art_work_title).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_art_work_title).text = artDetail.workTitle
        }

        if(TextUtils.isEmpty(artDetail.workMsg)) {
            requireView().findViewById<TextView>(R.id.tv_art_work_msg).visibility = View.GONE
        }else {
            requireView().findViewById<TextView>(R.id.tv_art_work_msg).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_art_work_msg).text = artDetail.workMsg
        }

        // Unlike tv_art_work_title above, tv_art_name is set to the title even when it is empty
        // and is never hidden.
        requireView().findViewById<TextView>(R.id.tv_art_name).text = artDetail.workTitle

        requireView().findViewById<TextView>(R.id.tv_art_create_time).text = artDetail.createTime
        requireView().findViewById<TextView>(R.id.tv_art_source_id).text = artDetail.drawWorkId.toString()

        // The author name comes from the locally stored user_info, that is the current user, not
        // from the work; with nothing stored the text keeps its previous value.
        if (!TextUtils.isEmpty(SpUtil.decodeString("user_info"))) {
            val userInfo = JSON.parseObject(SpUtil.decodeString("user_info"), object : TypeReference<UserInfo>() {})
            requireView().findViewById<TextView>(R.id.tv_author_name).text = userInfo.nickName
        }

        // workType picks the buttons. For 10, 31, 30 and 100 the button shows "发布" with the star
        // icon until isApplyRecommend is 1, then "编辑" with the edit icon; 40 and 110 always show
        // "编辑". layout_again is visible only for 10, 31 and 30, and every branch shows
        // layout_sub_detail. Other types leave the publish button as it was. Example: workType 100
        // with isApplyRecommend 0 gives "发布" and hides layout_again.
        when(artDetail.workType) {
            10, 31 -> {
                if(artDetail.isApplyRecommend != 1) {
                    requireView().findViewById<TextView>(R.id.tv_publish_or_edit).text = "发布"
                    requireView().findViewById<ImageView>(R.id.iv_publish_or_edit).setImageResource(R.mipmap.icon_art_detail_star)
                }else {
                    requireView().findViewById<TextView>(R.id.tv_publish_or_edit).text = "编辑"
                    requireView().findViewById<ImageView>(R.id.iv_publish_or_edit).setImageResource(R.mipmap.icon_art_detail_edit)
                }
                requireView().findViewById<LinearLayout>(R.id.layout_sub_detail).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layout_again).visibility = View.VISIBLE
            }
            40 -> {
                requireView().findViewById<TextView>(R.id.tv_publish_or_edit).text = "编辑"
                requireView().findViewById<ImageView>(R.id.iv_publish_or_edit).setImageResource(R.mipmap.icon_art_detail_edit)
                requireView().findViewById<LinearLayout>(R.id.layout_again).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_sub_detail).visibility = View.VISIBLE
            }
            100 -> {
                if(artDetail.isApplyRecommend != 1) {
                    requireView().findViewById<TextView>(R.id.tv_publish_or_edit).text = "发布"
                    requireView().findViewById<ImageView>(R.id.iv_publish_or_edit).setImageResource(R.mipmap.icon_art_detail_star)
                }else {
                    requireView().findViewById<TextView>(R.id.tv_publish_or_edit).text = "编辑"
                    requireView().findViewById<ImageView>(R.id.iv_publish_or_edit).setImageResource(R.mipmap.icon_art_detail_edit)
                }
                requireView().findViewById<LinearLayout>(R.id.layout_again).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_sub_detail).visibility = View.VISIBLE
            }
            110 -> {
                requireView().findViewById<TextView>(R.id.tv_publish_or_edit).text = "编辑"
                requireView().findViewById<ImageView>(R.id.iv_publish_or_edit).setImageResource(R.mipmap.icon_art_detail_edit)
                requireView().findViewById<LinearLayout>(R.id.layout_again).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_sub_detail).visibility = View.VISIBLE
            }
            30 -> {
                if(artDetail.isApplyRecommend != 1) {
                    requireView().findViewById<TextView>(R.id.tv_publish_or_edit).text = "发布"
                    requireView().findViewById<ImageView>(R.id.iv_publish_or_edit).setImageResource(R.mipmap.icon_art_detail_star)
                }else {
                    requireView().findViewById<TextView>(R.id.tv_publish_or_edit).text = "编辑"
                    requireView().findViewById<ImageView>(R.id.iv_publish_or_edit).setImageResource(R.mipmap.icon_art_detail_edit)
                }
                requireView().findViewById<LinearLayout>(R.id.layout_sub_detail).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layout_again).visibility = View.VISIBLE
            }
            else -> {
                requireView().findViewById<LinearLayout>(R.id.layout_again).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_sub_detail).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 如果本地数据库有保存图片宽高。读取本地
     * 图片本身有图片信息。直接读出来显示
     */
    fun bindPicSize(artDetail: ArtisticDetailBean) {
        // A row saved in the local ImageBusinessInfo table for this drawWorkId takes priority over
        // the sizes carried in the bean.
        val list = LitePal.where(
            "drawWorkId = ?",
            artDetail.drawWorkId.toString()
        ).find(ImageBusinessInfo::class.java)
        if (list.isNullOrEmpty()) {
            // The bean values are shown directly only when neither dimension is 0 and itemSize is
            // positive. Example: width 1024, height 768 and itemSize 204800 show "1024 x 768" plus
            // the formatted size, with no image load.
            if ((artDetail.itemWidth == null || artDetail.itemWidth != 0)
                && (artDetail.itemHeight == null || artDetail.itemHeight != 0)
                && (artDetail.itemSize > 0)
            ) {
                requireView().findViewById<TextView>(R.id.tv_art_pic_size)
                    .text =
                    "${artDetail.itemWidth} x ${artDetail.itemHeight}"
                requireView().findViewById<TextView>(R.id.tv_art_memory_size)
                    .text =
                    PathUtils.formatFileSize(artDetail.itemSize.toLong()).toString()

            } else {
                // Otherwise the image is decoded, and only the values that were missing are taken
                // from the bitmap.
                Glide.with(this)
                    .asBitmap()
                    .load(artDetail.workImage)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Example: width 0, height 768 and itemSize 5000 set the pixel row
                            // from the bitmap's own width and height and leave the memory row
                            // alone, because itemSize is positive.
                            if ((artDetail.itemWidth != null && artDetail.itemWidth == 0)
                                || (artDetail.itemHeight != null && artDetail.itemHeight == 0)
                            ) {
                                requireView().findViewById<TextView>(R.id.tv_art_pic_size)
                                    .text =
                                    "${resource.width} x ${resource.height}"

                            }
                            if ((artDetail.itemSize <= 0)
                            ) {
                                // The figure here is the byte count
                                // ImageSizeLoader.allocationBytes gives for the decoded bitmap,
                                // not a file size from the bean.
                                requireView().findViewById<TextView>(R.id.tv_art_memory_size)
                                    .text =
                                    PathUtils.formatFileSize(
                                        ImageSizeLoader.allocationBytes(resource)
                                    ).toString()
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
            }
        } else {
            // Only the first matching row is read; its imageSize is shown with toString instead of
            // formatFileSize, so it appears in whatever form it was stored.
            requireView().findViewById<TextView>(R.id.tv_art_pic_size)
                .text =
                ("${list.first().itemWidth} x ${list.first().itemHeight}")
            requireView().findViewById<TextView>(R.id.tv_art_memory_size)
                .text = list.first().imageSize.toString()
        }
    }

    /**
     * Runs on every start, so coming back to this page fetches the work again; the result goes
     * only to the more-info layout.
     */
    override fun onStart() {
        super.onStart()
        viewModel.getSingleDrawWork(mArtDetail.drawWorkId.toLong(), false) {
                artBean, addition ->
            requireView().findViewById<ArtMoreInfoLayout2>(R.id.layout_art_more).setArtisticDetailBean(artBean, addition)
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // Every new value re-runs bindArtDetail, which is how edit events and postArtDetail reach
        // the screen.
        viewModel.artDetailData.observe(this) {
            bindArtDetail(it)
        }

        viewModel.additionalData.observe(this) {
            onAdditionalLoaded(it)
        }

        // Needs a stored user_info; without it the tap does nothing.
        requireView().findViewById<LinearLayout>(R.id.layout_download).setOnClickListener {
            //下载
            mContext?.let { context ->
                if (!TextUtils.isEmpty(
                        SpUtil.decodeString(
                            "user_info"
                        )
                    )
                ) {
                    val userInfo: UserInfo = JSON.parseObject(SpUtil.decodeString("user_info"), object : TypeReference<UserInfo>() {})
                    // Does nothing until artDetailData holds a value.
                    // The completion callback re-runs bindPicSize so a size row saved for this
                    // work is picked up.
                    val detail = viewModel.artDetailData.value ?: return@setOnClickListener
                    XPopup.Builder(context).asCustom(DialogDownloadChose(context, detail, userInfo.userUnionId.toLong(), {
                        bindPicSize(mArtDetail)
                    }))
                        .show()
                }
            }
        }

        // Share has the same preconditions as download: stored user_info and a loaded
        // artDetailData value.
        requireView().findViewById<LinearLayout>(R.id.layout_share).setOnClickListener {
            //分享
            if (!TextUtils.isEmpty(SpUtil.decodeString("user_info"))) {
                val userInfo: UserInfo = JSON.parseObject(SpUtil.decodeString("user_info"), object : TypeReference<UserInfo>() {})
                val detail = viewModel.artDetailData.value ?: return@setOnClickListener
                // Without a context no share sheet is shown, even when both checks above passed.
                mContext?.let { activity ->   XPopup.Builder(activity)
                    .asCustom(DialogShareBottom(activity, detail, userInfo.userUnionId.toLong()))
                    .show() }
            }
        }

        // Always opens ArtisticSaveActivity for the argument's drawWorkId, whichever text the
        // button shows.
        requireView().findViewById<LinearLayout>(R.id.layout_publish_or_edit).setOnClickListener {
            mContext?.let {
                ArtisticSaveActivity.start(it, mArtDetail.drawWorkId.toLong())
            }
        }

        // Starts a new drawing from the loaded work; the tap does nothing until artDetailData
        // holds a value and a context exists.
        requireView().findViewById<LinearLayout>(R.id.layout_again).setOnClickListener {
            viewModel.artDetailData.value?.let { value ->
                mContext?.let { context ->
                    MProgressDialog.showProgress(context)
                    // life(context) ties the subscription to the host activity's lifecycle, so the
                    // result is not delivered after that host is gone.
                    ArtisticApi.createAIDrawWorkAgainOb(value.drawWorkId.toLong()).life(context)
                        .subscribe(Consumer<DrawWorkResult> { drawWorkResult ->
                            MProgressDialog.dismissProgress()
                            // The loading popup cannot be closed by back press or an outside
                            // touch, follows the host lifecycle and is destroyed on dismiss.
                            XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false).isDestroyOnDismiss(true).isViewMode(true)
                                .customHostLifecycle(context.lifecycle)
                                .setPopupCallback(object : SimpleCallback() {
                                    override fun onDismiss(popupView: BasePopupView?) {
                                        super.onDismiss(popupView)
                                        // Cancels every request carrying this tag, so no poll
                                        // under that tag outlives the popup.
                                        RxHttpPlugins.cancelAll("getCreateDrawWorkDetail_Home_Poll")
                                    }
                                })
                                .asCustom(
                                    DialogArtisticLoading(
                                        context,
                                        drawWorkResult.drawWorkId.toLong(),
                                        {
                                            // On success the page reports the new creation and
                                            // opens ArtisticCreateActivity in AI_TEXT mode with
                                            // the drawWorkId the callback delivers, not the id of
                                            // the work shown here.
                                            this@ArtisticDetailFragment.showSuccessMsgDialog("创作成功")
                                            ArtisticCreateActivity.start(
                                                mContext!!,
                                                ArtCreateType.AI_TEXT,
                                                it.drawWorkId.toLong()
                                            )
                                       },
                                        ArtisticFailToastCallback
                                    )
                                )
                                .show()
                        }, OnError {
                            // On failure the member info is fetched so vipFlowConsumer can decide
                            // whether to offer a day card; the request error itself is shown right
                            // after.
                            mContext?.let {
                                UserApi.getOpenedMemberInfoOb().life(it)
                                    .subscribe(
                                        vipFlowConsumer(
                                            it
                                        ), OpenedMemberErrorShowHandler
                                    )
                            }
                            // Closed whether or not a context was there for the member check.
                            MProgressDialog.dismissProgress()
                            it.show()
                        })
                }
            }
        }
    }

    /**
     * Builds the success handler for the member-info request; it acts only when
     * getIsCanShow24hCard returns exactly 1, and both null and any other value do nothing.
     */
    private fun vipFlowConsumer(mContext: FragmentActivity): Consumer<VipUserNewInfo> {
        return Consumer<VipUserNewInfo> {
            if (it.getIsCanShow24hCard() != null && it.getIsCanShow24hCard() == 1) {
                var _isShowLoading: Boolean? = true
                // A second progress dialog covers the price-list request and is closed in both its
                // success and error branches.
                MProgressDialog.showProgress(mContext)
                CommonApi.getMemberPriceList().life(mContext)
                    .subscribe(Consumer<List<VipInfo>> {
                        if (_isShowLoading != null) {
                            if (_isShowLoading!!) {
                                MProgressDialog.dismissProgress()
                            }
                        }
                        MProgressDialog.dismissProgress()
                        // Only the first entry titled "日卡" opens the dialog; return@Consumer stops the
                        // loop after it.
                        it.forEach { vipInfo ->
                            if (vipInfo.title == "日卡") {
                                XPopup.Builder(mContext)
                                    .asCustom(DialogDayVip(mContext, vipInfo) {
                                    })
                                    .show()
                                return@Consumer
                            }
                        }
                    }, OnError {
                        // On error the progress dialog is closed before the error is shown.
                        if (_isShowLoading != null) {
                            if (_isShowLoading!!) {
                                MProgressDialog.dismissProgress()
                            }
                        }
                        it.show()
                    })
            }
        }
    }

    /**
     * Receives edit events from the event bus; useEventBus below returns true for this fragment.
     */
    @Subscribe
    fun onEventMsgReceived(msg: EventMessage<ArtisticDetailBean>) {
        // Acts only on an ART_EDIT event of type EDIT_ART_UPDATE whose drawWorkId equals this
        // page's work, so each open detail page reacts only to its own work.
        if (msg.createType == ArtCreateType.ART_EDIT) {
            if (msg.actionType == ActionType.EDIT_ART_UPDATE) {
                if (mArtDetail.drawWorkId == msg.data.drawWorkId) {
                    // postValue is used because event bus delivery may arrive off the main thread;
                    // the observer then re-binds the page from the edited bean.
                    viewModel.artDetailData.postValue(msg.data)
                }
            }
        }
    }

    fun onAdditionalLoaded(addition: ArtisticDetailAdditionalBean) {

    }

    /**
     * Must stay true for onEventMsgReceived to receive edit events.
     */
    override fun useEventBus(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initStatusBar() {

    }

    /**
     * This layout must contain every view id looked up in this fragment, since findViewById is
     * used without null checks.
     */
    override fun layoutId(): Int {
        return R.layout.fragment_artistic_detail_page
    }

    companion object {
        /**
         * The bean is stored as a JSON string and parsed back by mArtDetail, so the fragment works
         * on its own parsed copy and never on the caller's object.
         */
        fun newInstance(
            artDetail: ArtisticDetailBean,
            position: Int,
            locationFromType: ArtLayoutMode
        ): ArtisticDetailFragment {
            return ArtisticDetailFragment().also {
                val bundle = Bundle()
                bundle.putString("artDetail", JSON.toJSONString(artDetail))
                // Stored with putSerializable, so locationFromType comes back through
                // getSerializable and the cast in its lazy field.
                bundle.putSerializable("locationFromType", locationFromType)
                bundle.putInt("position", position)
                it.arguments = bundle
            }
        }
    }
}
