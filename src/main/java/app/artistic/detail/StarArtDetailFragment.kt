/*
 * Shows one artwork from a star list and turns taps on it into StarDetailViewModel calls: the
 * image, title, pixel and byte size, author, like and collect counts, and the follow, like and
 * collect states. The work arrives as JSON in the arguments and is parsed once into artDetail.
 * lazyLoadData asks the view model for fresh data, and the LiveData observers in initListener
 * replace artDetail and rebind the views. The download button fetches the work's additional info
 * and gets the signed-in user's info from SpUtil or UserApi through withUserInfo. handleUserInfo
 * then opens the owner's dialog or, after a storage-permission request, the download dialog.
 */
package app.artistic.detail

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.maning.mndialoglibrary.MProgressDialog
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.AttentionInfo
import com.alneza.shuhua.bean.ImageBusinessInfo
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.bean.UserOtherInfo
import com.alneza.shuhua.dialog.DialogDownloadChose
import com.alneza.shuhua.dialog.DialogDownloadStar
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.star.OtherPeopleActivity
import com.alneza.shuhua.ui.star.viewmodel.StarDetailViewModel
import com.rxjava.rxlife.life
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.zt.commonlib.utils.PathUtils
import com.zt.commonlib.utils.SpUtil
import app.helper.ImageSizeLoader
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.DismissLoadingIgnoreCodeHandler
import io.reactivex.rxjava3.functions.Consumer
import toast.ToastUtils2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

class StarArtDetailFragment : BaseFragment<StarDetailViewModel, ViewDataBinding>() {
    /**
     * Runs on the network path of withUserInfo. It closes the progress dialog opened there and
     * stores the user as JSON under "user_info", so later taps take the stored path. A value that
     * is not a UserInfo fails at the cast.
     */
    class UserInfoConsumer<T>(
        private val artDetail: ArtisticDetailBean, private val fragment: StarArtDetailFragment,
        private val additionalBean: ArtisticDetailAdditionalBean
    ) :
        Consumer<Any> {
        override fun accept(value: Any?) {
            val detailsBean = value as UserInfo
            MProgressDialog.dismissProgress()
            SpUtil.encode("user_info", JSON.toJSONString(detailsBean))
            fragment.handleUserInfo(
                additionalBean,
                artDetail,
                detailsBean,
            )
        }
    }

    class DetailUserInfoConsumer<T>(
        private val artDetail: ArtisticDetailBean, private val fragment: StarArtDetailFragment,
        private val additionalBean: ArtisticDetailAdditionalBean
    ) :
        Consumer<Any> {
        /**
         * Same steps as UserInfoConsumer: cast, MProgressDialog.dismissProgress(), save under "user_info", then hand off to
         * handleUserInfo.
         */
        override fun accept(value: Any?) {
            val detailsBean = value as UserInfo
            MProgressDialog.dismissProgress()
            SpUtil.encode("user_info", JSON.toJSONString(detailsBean))
            fragment.handleUserInfo(
                additionalBean,
                artDetail,
                detailsBean,
            )
        }
    }

    /**
     * Worked case: a signed-in userId of 7 on a work whose userId is 7 opens DialogDownloadChose.
     * For any other author, the work must have isOpenDownload == 1, and the storage permissions
     * are requested before anything else happens.
     */
    private fun handleUserInfo(
        additionalBean: ArtisticDetailAdditionalBean,
        detailsBean: ArtisticDetailBean,
        userInfo: UserInfo
    ) {
        if (userInfo.userId == detailsBean.userId) {
            // 我自己上传的相关作品
            XPopup.Builder(mActivity!!)
                .asCustom(
                    DialogDownloadChose(
                        mActivity!!,
                        detailsBean,
                        userInfo.userUnionId.toLong(),
                        RefreshDetailAction(this@StarArtDetailFragment)
                    )
                ).show()
        } else {
            // Only the value 1 allows the download. Any other value, 0 included, shows the toast.
            if (detailsBean.isOpenDownload == 1) {
                val permissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // The request continues in PermissionCallback, which opens DialogDownloadStar only
                // when every permission was granted.
                XXPermissions.with(requireActivity()).permission(permissions)
                    .request(
                        PermissionCallback(this@StarArtDetailFragment, additionalBean, userInfo)
                    )
            } else ToastUtils2.show("用户暂未开通高清下载")
        }
    }

    /**
     * Runs on the stored path of withUserInfo. It parses the cached JSON and then takes the same
     * route as the consumers. No progress dialog is open on this path, so none is dismissed.
     */
    internal class UserInfoParseAction(
        private val userInfoString: String,
        private val artDetail: ArtisticDetailBean, private val fragment: StarArtDetailFragment,
        private val additionalBean: ArtisticDetailAdditionalBean
    ) : () -> Unit {
        /**
         * An anonymous subclass of fastjson's TypeReference keeps the UserInfo type argument at
         * runtime, so parseObject knows what to build.
         */
        internal class UserInfoTypeToken : TypeReference<UserInfo>()

        override fun invoke() {
            val detailsBean: UserInfo = JSON.parseObject(
                userInfoString,
                UserInfoTypeToken()
            )
            fragment.handleUserInfo(additionalBean, artDetail, detailsBean)
        }
    }

    internal class PermissionCallback(
        private val fragment: Fragment, private val additionalBean: ArtisticDetailAdditionalBean,
        private val userInfo: UserInfo
    ) : OnPermissionCallback {
        /**
         * A partial grant, where allGranted is false, shows the same toast as a denial.
         */
        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            if (allGranted) {
                // The cast throws if the callback was built with any fragment other than a
                // StarArtDetailFragment.
                val detailFragment = fragment as StarArtDetailFragment
                XPopup.Builder(detailFragment.mActivity!!)
                    .asCustom(
                        DialogDownloadStar(
                            detailFragment.mActivity!!,
                            detailFragment.artDetailModel.artDetailLiveData.value ?: detailFragment.artDetail,
                            additionalBean,
                            userInfo.userUnionId.toLong(), ArtLayoutMode.STAR_LIST,
                            ClearStateAction(detailFragment),
                            RefreshDetailPageAction(detailFragment)
                        )
                    ).show()
            } else {
                ToastUtils2.show("当前无权限")
            }
        }

        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            ToastUtils2.show("当前无权限")
        }
    }

    /**
     * Used by the artDetail getter to parse the argument JSON.
     */
    internal class ArtisticDetailTypeToken : TypeReference<ArtisticDetailBean>()
    /**
     * Fills in only the size fields the bean lacks, measured from the bitmap Glide decodes.
     * CustomTarget's no-arg constructor asks for the original size.
     */
    class BitmapSizeTarget(
        private val artDetail: ArtisticDetailBean,
        private val fragment: StarArtDetailFragment
    ) :
        CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Worked case: if itemWidth is 0, the "0 x 0" set by bindImageInfo is replaced by the
            // decoded size, such as "1080 x 1920".
            if (artDetail.itemWidth == 0 || artDetail.itemHeight == 0)
                fragment.requireView().findViewById<TextView>(R.id.tv_art_pic_size)!!.text =
                    "${resource.width} x ${resource.height}"
            // The byte figure is whatever ImageSizeLoader.allocationBytes gives for the decoded
            // bitmap, formatted by PathUtils.formatFileSize.
            if (artDetail.itemSize.toLong() <= 0L)
                fragment.requireView()
                    .findViewById<TextView>(R.id.tv_art_memory_size)!!.text =
                    PathUtils.formatFileSize(
                        ImageSizeLoader.allocationBytes(resource)
                    ).toString()
        }

        /**
         * The bitmap is only read for its size and is never kept, so nothing needs releasing here.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }

    }

    class UserInfoJsonType : TypeReference<UserInfo>()

    companion object {
        /**
         * The work travels as a JSON string under "artDetail", so the fragment can be rebuilt from
         * its arguments alone.
         */
        fun newInstance(artDetail: ArtisticDetailBean, position: Int) = StarArtDetailFragment().apply {
            arguments = Bundle().apply {
                putString("artDetail", JSON.toJSONString(artDetail))
                putInt("position", position)
            }
        }
    }

    /**
     * Stays null until artDetail is first read or set. After that it holds the work shown on the
     * page.
     */
    private var loaded: ArtisticDetailBean? = null

    /** The work this page shows: the pager's copy until a fresh load replaces it. */
    var artDetail: ArtisticDetailBean
        get() = loaded ?: JSON.parseObject(arguments?.getString("artDetail"), ArtisticDetailTypeToken()).also { loaded = it }
        set(value) {
            loaded = value
        }

    /**
     * These accessors let the nested classes reach the activity and the view model. They read
     * mActivity and artDetailModel.
     */
    val activityOf: FragmentActivity? get() = activity
    val mActivity: FragmentActivity? get() = activity
    val artDetailModel: StarDetailViewModel get() = viewModel

    /** The like and collect state and the author's follow state, as the backend last answered. */
    private var attention: AttentionInfo? = null
    /**
     * Set only by bindFollow. It stays false until the author's detail arrives, so a tap before
     * that sends a follow request.
     */
    private var authorFollowed = false

    override fun layoutId() = R.layout.fragment_star_detail_page

    override fun initStatusBar() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Binds from the copy passed by the pager, so the page has content before any network
        // answer.
        bindImageInfo(artDetail)
        bindAuthor(artDetail)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The answers do not come back here. They reach the page through the LiveData observers
        // registered in initListener.
        viewModel.visitOther(artDetail.drawWorkId, artDetail.popularity)
        viewModel.getSingleOtherDrawWork(artDetail.drawWorkId, false)
        viewModel.getSingleOtherDrawWork(artDetail.drawWorkId)
        viewModel.loadOtherUserDetail(artDetail.userId)
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.artDetailLiveData.observe(this) {
            // Each fresh work replaces artDetail, so later taps and count changes use the latest
            // ids and counts.
            artDetail = it
            bindImageInfo(it)
            bindAuthor(it)
        }
        // The first info only sets the baseline; counts move only on later changes. Example: old
        // isDoLike 0, new 1, pollQuantity 12 becomes 13, and the event text reads
        // "drawWorkId,collectQuantity,pollQuantity", for example "42,5,13". Null flags count as 0.
        viewModel.attentionInfoLiveData.observe(this) { info ->
            attention?.let { old ->
                // A like or collect made on this page moves its count by one; event 1015 hands
                // the new counts to the star lists.
                artDetail.pollQuantity += (info.isDoLike ?: 0) - (old.isDoLike ?: 0)
                artDetail.collectQuantity += (info.isAttention ?: 0) - (old.isAttention ?: 0)
                EventBus.getDefault().post(MessageEvent(1015, "${artDetail.drawWorkId},${artDetail.collectQuantity},${artDetail.pollQuantity}"))
                bindAuthor(artDetail)
            }
            attention = info
            val view = requireView()
            view.findViewById<ImageView>(R.id.iv_like_tag)!!.setImageResource(
                if (info.isDoLike == 1) R.mipmap.icon_star_detail_give_like else R.mipmap.icon_star_detail_give_like_un)
            view.findViewById<ImageView>(R.id.iv_collect_tag)!!.setImageResource(
                if (info.isAttention == 1) R.mipmap.icon_star_detail_collect else R.mipmap.icon_star_detail_collect_un)
        }
        viewModel.otherUserDetailLiveData.observe(this) { bindFollow(it) }
        // The result is handed on to DrawWorkResultConsumer together with the activity, this
        // fragment and its view.
        viewModel.drawWorkResultLiveData.observe(this) {
            DrawWorkResultConsumer(requireActivity(), this, requireView()).accept(it)
        }

        val view = requireView()
        view.findViewById<View>(R.id.user_layout)!!.setOnClickListener {
            OtherPeopleActivity.start(requireContext(), artDetail.userId)
        }
        view.findViewById<View>(R.id.btn_author_attention)!!.setOnClickListener {
            if (authorFollowed) viewModel.cancelAttentionOtherUser(artDetail.userId)
            else viewModel.attentionOtherUser(artDetail.userId)
        }
        view.findViewById<View>(R.id.like_layout)!!.setOnClickListener {
            // Taps are ignored until the first attention info arrives, so a request is only sent
            // when the current state is known.
            val info = attention ?: return@setOnClickListener
            if (info.isDoLike == 1) viewModel.cancelDoLikeOtherArt(artDetail.drawWorkId)
            else viewModel.doLikeOtherArt(artDetail.drawWorkId)
        }
        view.findViewById<View>(R.id.collect_layout)!!.setOnClickListener {
            val info = attention ?: return@setOnClickListener
            if (info.isAttention == 1) viewModel.cancelAttentionOtherArt(artDetail.drawWorkId)
            else viewModel.attentionOtherArt(artDetail.drawWorkId)
        }
        view.findViewById<View>(R.id.layout_download)!!.setOnClickListener {
            // The download flags come with the work's additional info; the user info decides
            // between the owner's choice and the buyer's dialog.
            viewModel.getOtherDrawAdditional(artDetail.drawWorkId) {
                // If there is no additional info, the tap ends without a message.
                val additional = this ?: return@getOtherDrawAdditional
                // The first lambda handles the cached JSON. The second builds the consumer only
                // when the user info has to be fetched.
                withUserInfo({ UserInfoParseAction(it, artDetail, this@StarArtDetailFragment, additional).invoke() }) {
                    UserInfoConsumer<UserInfo>(artDetail, this@StarArtDetailFragment, additional)
                }
            }
        }
        view.findViewById<View>(R.id.btn_same_style)!!.setOnClickListener { button ->
            viewModel.getCanSameStyleOrDownload(artDetail.drawWorkId, false) { additional ->
                val detail = this ?: artDetail
                additional ?: return@getCanSameStyleOrDownload
                withUserInfo({ ParseUserInfoAction(it, detail, this@StarArtDetailFragment, additional, button).invoke() }) {
                    SameStyleUserInfoConsumer(detail, this@StarArtDetailFragment, additional, button)
                }
            }
        }
    }

    /** The signed-in user's info: the stored copy when there is one, else fetched (and stored). */
    private fun withUserInfo(stored: (String) -> Unit, fetched: () -> Consumer<in UserInfo>) {
        val userInfo = SpUtil.decodeString("user_info")
        if (!userInfo.isNullOrEmpty()) {
            stored(userInfo)
        } else {
            MProgressDialog.showProgress(requireContext())
            UserApi.userInfoOb().life(this).subscribe(fetched(), DismissLoadingIgnoreCodeHandler)
        }
    }

    /** Shows the work's image, then its pixel and byte size: stored by a download, given, or measured. */
    fun bindImageInfo(bean: ArtisticDetailBean) {
        // Returns early when there is no view, so observers that fire without a view change
        // nothing.
        val view = view ?: return
        GlideUtil.loadImage(view.findViewById<ImageView>(R.id.iv_collect)!!, requireContext(), bean.workImage)
        view.findViewById<TextView>(R.id.tv_art_work_title)!!.text = bean.workTitle
        // A record saved locally for this drawWorkId takes priority over the bean's own size
        // fields, and only its first match is used.
        val saved = LitePal.where("drawWorkId = ?", bean.drawWorkId.toString()).find(ImageBusinessInfo::class.java)
        if (saved.isNotEmpty()) {
            view.findViewById<TextView>(R.id.tv_art_pic_size)!!.text = "${saved[0].itemWidth} x ${saved[0].itemHeight}"
            view.findViewById<TextView>(R.id.tv_art_memory_size)!!.text = saved[0].imageSize
            return
        }
        view.findViewById<TextView>(R.id.tv_art_pic_size)!!.text = "${bean.itemWidth} x ${bean.itemHeight}"
        view.findViewById<TextView>(R.id.tv_art_memory_size)!!.text = PathUtils.formatFileSize(bean.itemSize).toString()
        // Example: a bean with itemSize 0 first shows the text formatted from 0, and
        // BitmapSizeTarget then replaces it with the measured figure.
        if (bean.itemWidth == 0 || bean.itemHeight == 0 || bean.itemSize <= 0L) {
            Glide.with(this).asBitmap().load(bean.workImage).into(BitmapSizeTarget(bean, this))
        }
    }

    private fun bindAuthor(bean: ArtisticDetailBean) {
        val view = view ?: return
        GlideUtil.loadCircleImage(view.findViewById<ImageView>(R.id.iv_user_header)!!, requireContext(), bean.headLogo, R.mipmap.icon_default_user_logo)
        view.findViewById<TextView>(R.id.tv_author_name)!!.text = bean.nickName
        // These counts come from artDetail, which the attention observer adjusts before calling
        // this method.
        view.findViewById<TextView>(R.id.tv_like_number)!!.text = bean.pollQuantity.toString()
        view.findViewById<TextView>(R.id.tv_collect_number)!!.text = bean.collectQuantity.toString()
    }

    private fun bindFollow(info: UserOtherInfo) {
        // Only isAttention == 1 counts as following. Any other value shows the unfollowed icon and
        // makes the next tap follow.
        authorFollowed = info.isAttention == 1
        requireView().findViewById<ImageView>(R.id.btn_author_attention)!!.setImageResource(
            if (authorFollowed) R.mipmap.icon_star_user_attention else R.mipmap.icon_star_user_attention_un)
    }

    /** Reloads the work and its additional info after a purchase changed what may be done with it. */
    fun refreshArtDetail() {
        viewModel.getSingleOtherDrawWork(artDetail.drawWorkId, false)
    }
}
