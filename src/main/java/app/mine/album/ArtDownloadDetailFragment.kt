/*
 * Shows the detail page of one downloaded artwork: its image, title, message, creation time,
 * author, follow state, size labels and same-style price, with buttons to share, download and
 * create a same-style work. The artwork arrives as JSON in the arguments, and onStart reloads it
 * through the view model. Each LiveData observer registered in initListener writes its result into
 * the views, so whichever result arrives last sets the shared text fields. Following and sharing
 * first fetch the current work with getSingleOtherDrawOrSuspend and then act on its author. Small
 * helper classes keep a reference to the fragment and call back into its public methods, so those
 * calls need the fragment's view to exist.
 */
package app.mine.album

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding

import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.bean.ImageBusinessInfo
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.bean.UserOtherInfo
import com.alneza.shuhua.dialog.DialogArtisticLoading
import com.alneza.shuhua.dialog.DialogBuySameStyle
import com.alneza.shuhua.dialog.DialogDownloadStar
import com.alneza.shuhua.dialog.DialogPhotoView
import com.alneza.shuhua.dialog.DialogShareBottom
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.artistic.ArtisticCreateActivity
import com.alneza.shuhua.ui.mine.viewmodel.ArtisticDownloadViewModel
import com.alneza.shuhua.ui.star.OtherPeopleActivity
import com.alneza.shuhua.widget.ArtMoreInfoLayout2
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.catchExceptionByIgnore
import com.zt.commonlib.ext.formatInt
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.utils.SpUtil
import com.zt.commonlib.utils.glideutil.GlideUtil

import io.reactivex.rxjava3.functions.Consumer

import com.lxj.xpopup.XPopup

import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life

import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal


import com.bumptech.glide.request.target.CustomTarget

import com.bumptech.glide.request.transition.Transition

import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.EventMessage
import app.artistic.detail.PollPopupListener as PollingPopupListener
import app.shuhua.request.ArtisticFailToastCallback
import app.shuhua.request.RefreshUserInfoErrorHandler

import toast.ToastUtils2
import com.alibaba.fastjson.JSON

class ArtDownloadDetailFragment : BaseFragment<ArtisticDownloadViewModel, ViewDataBinding>() {

    /**
     * Parsed once, on first access, from the JSON that newInstance stores under "artDetail". If
     * parsing throws, an empty ArtisticDetailBean is used so the page still opens. Later reloads
     * go into LiveData, never into this value.
     */
    val artDetail: ArtisticDetailBean by lazy {
        try {
            JSON.parseObject(arguments?.getString("artDetail"), ArtDetailTypeToken())
        } catch (e: Exception) {
            e.printStackTrace()
            ArtisticDetailBean()
        }
    }

    /**
     * Gives -1 when there are no arguments or no "position" key.
     */
    val position: Int by lazy {
        arguments?.getInt("position", -1) ?: -1
    }

    override fun layoutId() = R.layout.fragment_artistic_download_detail_page

    override fun initStatusBar() {}

    override fun initData(bundle: Bundle?) {}

    /**
     * Every observer uses this fragment as its lifecycle owner. The click lookups use requireView,
     * so this must run after the view has been created.
     */
    override fun initListener(bundle: Bundle?) {
        // Goes through onDetailLoaded, which also loads the extra-info panel, while
        // otherDetailLiveData below only rebinds the main fields.
        viewModel.detailLiveData.observe(this, { detailBean ->
            detailBean.let {
                onDetailLoaded(it)
            }
        })

        viewModel.otherDetailLiveData.observe(this, { detailBean ->
            detailBean.let {
                bindDetail(it)
            }
        })

        viewModel.userInfoLiveData.observe(this, { userInfo ->
            userInfo.let {
                bindUserInfo(it)
            }
        })

        viewModel.additionalLiveData.observe(this, { additionalBean ->
            additionalBean.let {
                bindAdditionalInfo(it)
            }
        })

        viewModel.drawWorkResultLiveData.observe(this, { detailsBean ->
            detailsBean.let {
                onCreateResult(it)
            }
        })

        viewModel.userOtherInfoLiveData.observe(this, { detailsBean ->
            detailsBean.let {
                updateAttentionIcon(it)
            }
        })

        // The follow button's icon doubles as the follow state that onAttentionClick reads.
        requireView().findViewById<ImageView>(R.id.btn_author_attention)!!.setOnClickListener {
            onAttentionClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.btn_share)!!.setOnClickListener {
            onShareClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.btn_download)!!.setOnClickListener {
            onDownloadClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.btn_same_style)!!.setOnClickListener {
            onSameStyleClick(it)
        }
    }

    /**
     * Sizes come from the argument bean, not from the reloaded detail.
     */
    override fun initView(bundle: Bundle?) {
        bindImageSize(artDetail)
        requireView().findViewById<ArtMoreInfoLayout2>(R.id.layout_art_more)!!.setLayoutMode(ArtLayoutMode.DOWNLOAD_LIST)
    }

    /**
     * Refreshes the follow icon on each resume: it fetches the work, then asks for its author's
     * follow info, which arrives through userOtherInfoLiveData in updateAttentionIcon.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getSingleOtherDrawOrSuspend(false, artDetail.drawWorkId.toLong(), {
            viewModel.singleOtherUserAttentionInfo(it.userId.toLong())
        })
    }

    /**
     * Reloads on every start, so changes made while the page was hidden show up when it returns.
     */
    override fun onStart() {
        super.onStart()
        refreshDetail()
    }

    /**
     * Also called by RefreshCallback and SameStyleBuyAction. The result comes back through
     * detailLiveData.
     */
    fun refreshDetail() {
        viewModel.getSingleDrawWork(artDetail.drawWorkId.toLong())
    }

    /**
     * The extra-info panel is keyed by sourceDrawWorkId rather than drawWorkId, so a work derived
     * from another one shows its source's info there.
     */
    private fun onDetailLoaded(detailBean: ArtisticDetailBean) {
        viewModel.getSingleOtherInfo(detailBean.sourceDrawWorkId.toLong(), { artBean, additionalBean ->
            requireView().findViewById<ArtMoreInfoLayout2>(R.id.layout_art_more)!!.setArtisticDetailBean(artBean, additionalBean)
        })
        bindDetail(detailBean)
    }

    /**
     * Makes the author block visible and fills both name fields with the same nickname. The
     * placeholder avatar depends on sex: 1 gives the male image and any other value gives the
     * female image.
     */
    private fun bindUserInfo(userInfo: UserInfo) {
        requireView().findViewById<LinearLayout>(R.id.layout_user_info)!!.isVisible = true

        requireView().findViewById<TextView>(R.id.tv_author_name_1)!!.text = userInfo.nickName
        requireView().findViewById<TextView>(R.id.tv_author_name_2)!!.text = userInfo.nickName

        // Without a context the avatar load is skipped and the rest still binds.
        mContext?.let {
            GlideUtil.loadCircleImage(
                requireView().findViewById<ImageView>(R.id.iv_user_header)!!,
                it,
                userInfo.headLogo,
                if (userInfo.sex == 1) {
                    R.mipmap.icon_user_header_thumb_circle_man
                } else {
                    R.mipmap.icon_user_header_thumb_circle_woman
                }
            )
        }

        // The click captures this userInfo, so a later bind replaces it with the newer author.
        requireView().findViewById<LinearLayout>(R.id.layout_user_info)!!.setOnClickListener {
            onUserInfoClick(userInfo, it)
        }
    }

    private fun onUserInfoClick(userInfo: UserInfo, view: View) {
        mContext?.let {
            OtherPeopleActivity.start(it, userInfo.userId.toLong())
        }
    }

    /**
     * The image is loaded as a Bitmap so that the same decoded bitmap can be passed to
     * DialogPhotoView when the image is tapped. The tap listener is attached only once the load
     * has succeeded.
     */
    fun bindDetail(detailBean: ArtisticDetailBean) {
        Glide.with(this).asBitmap().load(detailBean.workImage).into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                requireView().findViewById<ImageView>(R.id.iv_collect)!!.setImageBitmap(resource)

                requireView().findViewById<ImageView>(R.id.iv_collect)!!.setOnClickListener {
                    XPopup.Builder(mContext)
                        .asCustom(DialogPhotoView(mContext!!, resource))
                        .show()
                }

            }
        })
        // A non-empty title fills both the header and tv_art_name. An empty title hides only the
        // header and leaves tv_art_name unchanged.
        if (!TextUtils.isEmpty(detailBean.workTitle)) {
            requireView().findViewById<TextView>(R.id.tv_art_work_title)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_art_work_title)!!.text = detailBean.workTitle
            requireView().findViewById<TextView>(R.id.tv_art_name)!!.text = detailBean.workTitle
        } else {
            requireView().findViewById<TextView>(R.id.tv_art_work_title)!!.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(detailBean.workMsg)) {
            requireView().findViewById<TextView>(R.id.tv_art_work_msg)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_art_work_msg)!!.text = detailBean.workMsg
        } else {
            requireView().findViewById<TextView>(R.id.tv_art_work_msg)!!.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_art_create_time)!!.text = detailBean.createTime
        // Only the value 1 gives the button its enabled background, white text and price text. Any
        // other value greys it out and shows the author-has-not-opened message.
        if (detailBean.isOpenSameStyle == 1) {
            requireView().findViewById<LinearLayout>(R.id.btn_same_style)!!.setBackgroundResource(R.drawable.shape_btn_primary_r30)
            requireView().findViewById<TextView>(R.id.tv_same_style_sign)!!.setTextColor(ColorUtils.getColor(R.color.color_white))
            requireView().findViewById<TextView>(R.id.tv_same_style_price)!!.setTextColor(ColorUtils.getColor(R.color.color_white))

            // An exact 0.0 member price selects the free-for-members wording. Any other member
            // price is printed next to the normal price.
            if (detailBean.vipSameStylePrice == 0.0) {
                requireView().findViewById<TextView>(R.id.tv_same_style_price)!!.text = "消耗${detailBean.sameStylePrice.formatInt()}积分，会员免费"
            } else {
                requireView().findViewById<TextView>(R.id.tv_same_style_price)!!.text = "消耗${detailBean.sameStylePrice.formatInt()}积分，会员${detailBean.vipSameStylePrice.formatInt()}积分"
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_same_style_sign)!!.setTextColor(ColorUtils.getColor(R.color.color_b1b5c3))
            requireView().findViewById<TextView>(R.id.tv_same_style_price)!!.setTextColor(ColorUtils.getColor(R.color.color_b1b5c3))

            requireView().findViewById<LinearLayout>(R.id.btn_same_style)!!.setBackgroundResource(R.drawable.shape_bg_565b73_r30)
            requireView().findViewById<TextView>(R.id.tv_same_style_price)!!.text = "作者未开放权限"
        }
    }

    /**
     * Overwrites the title and message that bindDetail set.
     */
    fun bindAdditionalInfo(additionalBean: ArtisticDetailAdditionalBean) {
        if (!TextUtils.isEmpty(additionalBean.workTitle)) {
            requireView().findViewById<TextView>(R.id.tv_art_work_title)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_art_work_title)!!.text = additionalBean.workTitle
            requireView().findViewById<TextView>(R.id.tv_art_name)!!.text = additionalBean.workTitle
        } else {
            requireView().findViewById<TextView>(R.id.tv_art_work_title)!!.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(additionalBean.workMsg)) {
            requireView().findViewById<TextView>(R.id.tv_art_work_msg)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_art_work_msg)!!.text = additionalBean.workMsg
        } else {
            requireView().findViewById<TextView>(R.id.tv_art_work_msg)!!.visibility = View.GONE
        }
        // Only -1 (work withdrawn) and 1 (no points needed) replace the price text. Other values
        // keep the text bindDetail wrote.
        if (additionalBean.isCanSameStyle == -1) {
            requireView().findViewById<TextView>(R.id.tv_same_style_price)!!.text = "作者已下架作品"
        } else if (additionalBean.isCanSameStyle == 1) {
            requireView().findViewById<TextView>(R.id.tv_same_style_price)!!.text = "无需消耗积分"
        }
    }

    /**
     * Reads the follow state from the icon. If the current drawable shares a constantState with
     * the unfollowed icon, the user follows the author; otherwise the follow is cancelled. Both
     * paths fetch the work first to get its userId.
     */
    private fun onAttentionClick(view: View) {
        if (requireView().findViewById<ImageView>(R.id.btn_author_attention)!!.drawable.current.constantState == getDrawableById(R.mipmap.icon_star_user_attention_un)?.constantState) {
            viewModel.getSingleOtherDrawOrSuspend(true, artDetail.drawWorkId.toLong(), {
                viewModel.attentionOtherUser(it.userId.toLong())
            })
        } else {
            viewModel.getSingleOtherDrawOrSuspend(true, artDetail.drawWorkId.toLong(), {
                viewModel.cancelAttentionOtherUser(it.userId.toLong())
            })
        }
    }

    /**
     * The size labels are filled from three sources in order: a local LitePal ImageBusinessInfo
     * row for this drawWorkId, then the bean's own sizes, then measuring the downloaded bitmap in
     * BitmapSizeTarget.
     */
    fun bindImageSize(value: ArtisticDetailBean) {
        val result = LitePal.where("drawWorkId = ?", "${value.drawWorkId}").find(ImageBusinessInfo::class.java)
        if (result.isNullOrEmpty()) {
            // All three values must be set. For example, width 1024 and height 768 with a positive
            // itemSize print "1024 x 768" and a formatted size. If any of the three is missing,
            // the image is loaded instead.
            if (value.itemWidth != 0 && value.itemHeight != 0 && value.itemSize.toLong() > 0) {
                requireView().findViewById<TextView>(R.id.tv_art_pic_size)!!.text = "${value.itemWidth} x ${value.itemHeight}"
                requireView().findViewById<TextView>(R.id.tv_art_memory_size)!!.text = PathUtils.formatFileSize(value.itemSize.toLong()).toString()
            } else {
                Glide.with(this).asBitmap().load(value.workImage).into(BitmapSizeTarget(value, this))
            }
        } else {
            // When several rows match, the first one is used. The stored imageSize is printed as
            // it is, without formatFileSize.
            requireView().findViewById<TextView>(R.id.tv_art_pic_size)!!.text = "${result.first().itemWidth} x ${result.first().itemHeight}"
            requireView().findViewById<TextView>(R.id.tv_art_memory_size)!!.text = result.first().imageSize.toString()
        }
    }

    /**
     * Fetches the current work so the share dialog gets fresh data and the author's userUnionId.
     */
    private fun onShareClick(view: View) {
        viewModel.getSingleOtherDrawOrSuspend(true, artDetail.drawWorkId.toLong(), { detailBean ->
            XPopup.Builder(mContext)
                .asCustom(DialogShareBottom(mContext!!, detailBean, detailBean.userUnionId.toLong()))
                .show()
        })
    }

    /**
     * The download dialog needs the current user's userUnionId. A cached user JSON under
     * "user_info" is used if present; otherwise the user is fetched from the network and
     * DownloadUserInfoConsumer opens the dialog. Both paths read detailLiveData.value, so the
     * detail must already have loaded, and both pass an empty ArtisticDetailAdditionalBean.
     */
    private fun onDownloadClick(view: View) {
        val context = mContext!!
        val userInfoString = SpUtil.decodeString("user_info")
        if (!TextUtils.isEmpty(userInfoString)) {
            catchExceptionByIgnore {
                val userInfo: UserInfo = JSON.parseObject(userInfoString, UserInfoTypeToken())
                XPopup.Builder(mContext!!)
                    .asCustom(
                        DialogDownloadStar(
                            mContext!!, viewModel.detailLiveData.value!!, ArtisticDetailAdditionalBean(),
                            userInfo.userUnionId.toLong(), ArtLayoutMode.DOWNLOAD_LIST, RefreshCallback(this), ImageSizeUpdateCallback(this)
                        )
                    )
                    .show()
            }
        } else {
            // The progress shown here is dismissed by DownloadUserInfoConsumer on success.
            // life(context) ties the subscription to the context's lifecycle, and failures go to
            // RefreshUserInfoErrorHandler.
            MProgressDialog.showProgress(context)
            UserApi.userInfoOb().life(context)
                .subscribe(DownloadUserInfoConsumer<UserInfo>(this), RefreshUserInfoErrorHandler)
        }
    }

    /**
     * Checks freshly fetched data. If the author has opened same-style (1) and the user already
     * may use it (1), creation starts directly. Otherwise a purchase dialog is shown whose action
     * is SameStyleBuyAction. If the author has not opened it, only a toast is shown.
     */
    private fun onSameStyleClick(view: View) {
        viewModel.getCanSameStyleOrDownload(artDetail.drawWorkId.toLong(), { detailBean, additionalBean ->
            if (detailBean.isOpenSameStyle == 1) {
                if (additionalBean.isCanSameStyle == 1) {
                    viewModel.createSameStyleDrawWork(detailBean.drawWorkId.toLong())
                } else {
                    XPopup.Builder(mContext!!)
                        .asCustom(DialogBuySameStyle(mContext!!, detailBean, 1, SameStyleBuyAction(this, detailBean)))
                        .show()
                }
            } else {
                ToastUtils2.show("用户暂未开通一键同款")
            }
        })
    }

    /**
     * Runs when a same-style creation request returns its new drawWorkId. The loading popup cannot
     * be dismissed with back or an outside tap and is bound to the context's lifecycle. On success
     * it posts a save-draft event, shows a message and opens ArtisticCreateActivity for the new
     * work. On failure the toast comes from ArtisticFailToastCallback.
     */
    private fun onCreateResult(detailsBean: DrawWorkResult) {
        mContext?.let { context ->
            detailsBean.drawWorkId.toLong().let {
                XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .customHostLifecycle(context.lifecycle)
                    .setPopupCallback(PollingPopupListener())
                    .asCustom(DialogArtisticLoading(context, it, { art ->
                        EventBus.getDefault().post(EventMessage(ArtCreateType.AI_TEXT, ArtLayoutMode.IMAGE_AI_TEXT, ActionType.SAVE_DRAFT_LIST, art.drawWorkId))
                        showSuccessMsgDialog("创作成功")
                        ArtisticCreateActivity.start(mContext!!, ArtCreateType.AI_TEXT, art.drawWorkId.toLong())
                    }, ArtisticFailToastCallback))
                    .show()
            }
        }
    }

    /**
     * Broadcasts the follow info on the event bus before updating the icon. isAttention 1 shows
     * the followed icon; any other value shows the unfollowed icon that onAttentionClick compares
     * against.
     */
    private fun updateAttentionIcon(detailsBean: UserOtherInfo) {
        EventBus.getDefault().post(MessageEvent(1020, detailsBean))
        if (detailsBean.isAttention == 1) {
            requireView().findViewById<ImageView>(R.id.btn_author_attention)!!.setImageResource(R.mipmap.icon_star_user_attention)
        } else {
            requireView().findViewById<ImageView>(R.id.btn_author_attention)!!.setImageResource(R.mipmap.icon_star_user_attention_un)
        }
    }

    /**
     * Action passed to DialogBuySameStyle. When invoked, it reloads the detail and then starts
     * same-style creation for the work it captured.
     */
    class SameStyleBuyAction(

        private val fragment: ArtDownloadDetailFragment,
        private val detailBean: ArtisticDetailBean,

        ) : () -> Unit {
        override fun invoke() {
            fragment.refreshDetail()

            fragment.viewModel.createSameStyleDrawWork(detailBean.drawWorkId.toLong())
        }
    }

    /**
     * Success handler for the user-info request. It casts its argument to UserInfo, so T must be
     * UserInfo. It closes the progress and caches the user JSON under "user_info", so later
     * download clicks skip the network, then opens the same download dialog as onDownloadClick.
     */
    class DownloadUserInfoConsumer<T>(
        private val fragment: ArtDownloadDetailFragment
    ) : Consumer<T> {
        override fun accept(t: T) {
            (t as UserInfo).let { userInfo ->
                MProgressDialog.dismissProgress()
                SpUtil.encode("user_info", JSON.toJSONString(userInfo))
                XPopup.Builder(fragment.mContext!!)
                    .asCustom(
                        DialogDownloadStar(
                            fragment.mContext!!, fragment.viewModel.detailLiveData.value!!, ArtisticDetailAdditionalBean(),
                            userInfo.userUnionId.toLong(), ArtLayoutMode.DOWNLOAD_LIST,
                            RefreshCallback(fragment), ImageSizeUpdateCallback(fragment)
                        )
                    )
                    .show()
            }
        }
    }

    companion object {
        /**
         * The bean is stored as JSON and read back lazily by artDetail, with position stored
         * alongside it.
         */
        fun newInstance(artDetail: ArtisticDetailBean, position: Int): ArtDownloadDetailFragment {
            val fragment = ArtDownloadDetailFragment()
            val bundle = Bundle()
            bundle.putString("artDetail", JSON.toJSONString(artDetail))
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

}
