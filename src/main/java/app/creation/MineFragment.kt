/*
 * Builds the personal page: a header with profile, VIP state, counts, balance and tags sits above
 * a tab layout bound to a ViewPager2 of seven child pages. Loading starts in lazyLoadData and
 * repeats in lazyResumeData, but only while the stored session id is non-empty and the stored user
 * id is above zero. Profile, balance and referral results are written straight to views by
 * callback objects. VIP state, counts and balance also arrive as LiveData from the view model,
 * observed in initListener. Tab clicks move the pager and pager swipes move the tabs back, so both
 * stay on one index; picking images runs through a permission request, the picker, a sequential
 * upload and finally the view model's uploadImages.
 */
package app.creation

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.anim.AnimState
import app.anim.ViewAnimator
import app.mine.album.ArtisticDownloadFragment
import app.mine.album.MineAlbumListFragment
import app.mine.album.MineAlbumManagerFragment
import app.mine.page.MinePageFragment
import app.mine.tag.PersonTagAdapter
import artistic.detail.ArtisticWorksListFragment
import com.angcyo.tablayout.DslTabLayout
import com.blankj.utilcode.util.ActivityUtils
import com.jaeger.library.StatusBarUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.Balance
import com.alneza.shuhua.bean.PersonTag
import com.alneza.shuhua.bean.ReferralTaskInfo
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.bean.UserPopInfo
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.dialog.DialogShareWebBottom
import com.alneza.shuhua.network.LoginFactory
import com.alneza.shuhua.network.UploadFileManager
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.network.api.WalletApi
import com.alneza.shuhua.ui.application.AppViewModel
import com.alneza.shuhua.ui.auth.EditMemberActivity
import com.alneza.shuhua.ui.cashier.CashierActivity
import com.alneza.shuhua.ui.integral.IntegralRechargeActivity
import com.alneza.shuhua.ui.main.viewmodel.MainMineViewModel
import com.alneza.shuhua.ui.mine.FansActivity
import com.alneza.shuhua.ui.setting.SettingActivity
import com.alneza.shuhua.ui.taskmanager.TaskToDoActivity
import com.alneza.shuhua.ui.vip.OpenVipActivity
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean
import com.alneza.shuhua.widget.flowlayout.FlowLayoutManager
import com.alneza.shuhua.widget.flowlayout.SpaceItemDecoration
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.ext.formatInt
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.network.OnError
import com.zt.commonlib.utils.SpUtil
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.zt.commonlib.utils.photoutils.GlideEngine
import com.zt.commonlib.utils.photoutils.ImageCompressFileEngine
import com.zt.commonlib.widget.FragmentPagerAdapter
import io.reactivex.rxjava3.functions.Consumer
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import toast.ToastUtils2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

class MineFragment : BaseFragment<MainMineViewModel, ViewDataBinding>() {

    /**
     * Set by bindUserInfo from the loaded profile. It stays 0 until a profile arrives, and
     * onShareWebClick sends whatever value it holds when asking for share info.
     */
    private var currentUserId = 0L

    /**
     * Built lazily on first use. Only the trailing add-tag entry that bindUserInfo appends reacts
     * to a click, by opening the profile editor; the sex tag and parsed tags do nothing when
     * clicked.
     */
    private val tagAdapter: PersonTagAdapter by lazy {
        PersonTagAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val data: PersonTag = adapter.data[position] as PersonTag
                if (data.tagName == "添加其他标签") {
                    mContext?.let { EditMemberActivity.start(it) }
                }
            }
        }
    }

    /**
     * Rebuilt from scratch on each bindUserInfo call: the sex tag first, then the parsed tags,
     * then the add-tag entry. It is then handed to tagAdapter through setList.
     */
    private val personTags = ArrayList<PersonTag>()
    /**
     * The index order here is the pager order. onPageSelected and onDeleteClick rely on that,
     * since index 1, the album manager, is the only page that shows the upload button. There are
     * seven pages in total.
     */
    private val pageFragments = ArrayList<Fragment>().apply {
        add(ArtisticWorksListFragment.newInstance())
        add(MineAlbumManagerFragment.newInstance())
        add(ArtisticDownloadFragment.newInstance())
        add(MineAlbumListFragment.newAlbumInstance(501))
        add(MineAlbumListFragment.newAlbumInstance(203))
        add(MineAlbumListFragment.newAlbumInstance(202))
        add(MinePageFragment.newInstance())
    }

    override fun layoutId() = R.layout.fragment_main_mine

    override fun useEventBus() = true

    /**
     * requireView throws when the view does not exist yet. Any exception raised here is printed
     * rather than rethrown, so a failed status bar setup does not stop the fragment.
     */
    override fun initStatusBar() {
        try {
            StatusBarUtil.setTransparentForImageViewInFragment(mContext, requireView().findViewById(R.id.coordinator))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Nested scrolling is turned off so the enclosing scroll handles gestures, and the flow
        // layout wraps the tags onto several rows. With the item animator removed, each setList
        // replacement redraws without animation.
        requireView().findViewById<RecyclerView>(R.id.tag_list)!!.apply {
            isNestedScrollingEnabled = false
            layoutManager = FlowLayoutManager()
            val space = dp2px(5f)
            addItemDecoration(SpaceItemDecoration(space))
            adapter = tagAdapter
            itemAnimator = null
        }
        requireView().findViewById<ViewPager2>(R.id.view_pager)!!.apply {
            adapter = FragmentPagerAdapter(childFragmentManager, lifecycle, pageFragments)
            // With seven pages and a limit of 6, every page lies within six positions of any
            // other, so all pages stay created. For example, from page 0, pages 1 to 6 are all
            // inside the limit.
            offscreenPageLimit = 6
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (position == 1) {
                        requireView().findViewById<ImageView>(R.id.btn_upload)!!.visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<ImageView>(R.id.btn_upload)!!.visibility = View.GONE
                    }
                    // Mirrors a swipe onto the tab layout so the highlighted tab matches the
                    // visible page.
                    requireView().findViewById<DslTabLayout>(R.id.tab_layout)!!.setCurrentItem(position, false, false)
                }
            })
            (adapter as FragmentPagerAdapter).notifyDataSetChanged()
            // Starts on the first page, which matches the tab selected at index 0 below.
            setCurrentItem(0)
        }
        val tabLayout = requireView().findViewById<DslTabLayout>(R.id.tab_layout)!!
        // The index callback applies the login check before the pager moves, while the view
        // callback gets the selected tab views.
        tabLayout.configTabLayoutConfig {
            onSelectViewChange = TabSelectCallback
            onSelectIndexChange = TabPageSelectCallback(this@MineFragment)
        }
        tabLayout.setCurrentItem(0, true, false)

        //分享提示
        if (mmkvGet().decodeInt("mineShare",0) == 0){
            // The banner shows while the stored "mineShare" flag is still at its default of 0.
            // onRemindDismiss and onShareWebClick set the flag to 1, which hides the banner on
            // later views as well.
            requireView().findViewById<RelativeLayout>(R.id.remind_layout)!!.visibility = View.VISIBLE
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The first lazy load always runs loadUserData, which also sets the logged-out header text
        // when no session is stored.
        loadUserData(true)
    }

    override fun lazyResumeData() {
        super.lazyResumeData()
        val userId = mmkvGet().decodeString("sessionId")
        // This is the same login test used across the fragment: a non-empty session id and a
        // stored user id above zero. A logged-out resume therefore leaves the header as it is.
        val islogin = (false == userId.isNullOrEmpty() && mmkvGet().decodeLong("userId") > 0)
        if (islogin){
            loadUserData(false)
        }
    }

    // 1016：显示/隐藏删除按钮；1019：刷新数据
    @Subscribe
    fun onEventBoolMsg(msg: MessageEvent<Boolean>) {
        if (msg.code == 1016) {
            if (msg.data) {
                requireView().findViewById<LinearLayout>(R.id.btn_mine_delete)!!.visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.btn_mine_delete)!!.visibility = View.GONE
            }
        } else if (msg.code == 1019) {
            // Code 1019 ignores the event's data and only asks the view model to reload, which
            // feeds the LiveData observed in initListener.
            viewModel.refresh()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initListener(savedInstanceState: Bundle?) {
        // 监听 VIP 状态
        viewModel.vipState.observe(this) { vipState ->
            onVipStateChanged(vipState)
        }
        // 监听用户信息
        viewModel.popInfo.observe(this) { userInfo ->
            onPopInfoChanged(userInfo)
        }
        // 监听余额信息
        viewModel.balance.observe(this) { balance ->
            onBalanceChanged(balance)
        }

        // 分享网页
        requireView().findViewById<LinearLayout>(R.id.iv_share)!!.setOnClickListener(::onShareWebClick)
        // 设置
        requireView().findViewById<ImageView>(R.id.iv_setting)!!.setOnClickListener(::onSettingClick)
        // 开通 VIP
        requireView().findViewById<LinearLayout>(R.id.vip_layout)!!.setOnClickListener(::onVipClick)
        // 修改个人信息
        requireView().findViewById<ImageView>(R.id.iv_user_header)!!.setOnClickListener(::onHeaderClick)
        // 收银台
        requireView().findViewById<TextView>(R.id.cashier_layout)!!.setOnClickListener(::onCashierClick)
        // 积分充值
        requireView().findViewById<LinearLayout>(R.id.integral_layout)!!.setOnClickListener(::onIntegralClick)
        // 任务
        requireView().findViewById<LinearLayout>(R.id.share_layout)!!.setOnClickListener(::onShareClick)
        //新增相册
        requireView().findViewById<ImageView>(R.id.btn_upload)!!.setOnClickListener {
            onUploadClick(it)
        }
        //个性标签显示/隐藏
        requireView().findViewById<ImageView>(R.id.iv_personality_visibilty)!!.setOnClickListener {
            onPersonalityToggle(it)
        }
        //删除
        requireView().findViewById<LinearLayout>(R.id.btn_mine_delete)!!.setOnClickListener {
            onDeleteClick(it)
        }
        //关闭分享提示
        requireView().findViewById<ImageView>(R.id.iv_delete)!!.setOnClickListener {
            onRemindDismiss(it)
        }
        // 关注数
        requireView().findViewById<LinearLayout>(R.id.attention_layout)!!.setOnClickListener(::onAttentionClick)
        // 粉丝数
        requireView().findViewById<LinearLayout>(R.id.fans_layout)!!.setOnClickListener(::onFansClick)

    }

    private fun onVipClick(view: View?) {
        // isLoggedIn shows a toast and starts login when the check fails, so a logged-out tap
        // leads to the login flow instead of the VIP screen.
        if (isLoggedIn()) {
            mContext?.let { OpenVipActivity.start(it) }
        }
    }

    private fun onCashierClick(view: View?) {
        if (isLoggedIn()) {
            mContext?.let { CashierActivity.start(it) }
        }
    }

    private fun onShareClick(view: View?) {
        // The task screen opens only when both storage permissions are granted and the user is
        // logged in. A partial grant or a denial shows the "no permission" toast instead.
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        XXPermissions.with(requireActivity()).permission(permissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String?>, all: Boolean) {
                if (all) {
                    if (isLoggedIn()) {
                        mContext?.let { TaskToDoActivity.start(it) }
                    }
                } else {
                    ToastUtils2.show("当前无权限")
                }
            }

            override fun onDenied(permissions: List<String?>, never: Boolean) {
                ToastUtils2.show("当前无权限")
            }
        })
    }

    private fun onUploadClick(view: View?) {
        // All three permissions must be granted. A denial is silent. The picker then allows 1 to 9
        // images from the gallery, with the camera entry hidden and compression on, and it passes
        // its result to ImagePickCallback.
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        XXPermissions.with(requireActivity()).permission(permissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String?>, all: Boolean) {
                if (all) {
                    PictureSelector.create(this@MineFragment)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(ImageCompressFileEngine())
                        .setMaxSelectNum(9)
                        .setMinSelectNum(1)
                        .isDisplayCamera(false)
                        .isOriginalControl(true)
                        .isOpenClickSound(true)
                        .forResult(ImagePickCallback(this@MineFragment))
                }
            }

            override fun onDenied(permissions: List<String?>, never: Boolean) {}
        })
    }

    override fun onImageSelected(filePath: List<String>, result: List<LocalMedia>) {
        super.onImageSelected(filePath, result)
        // The dialog's total is the number of selected files, so five images start at 0 of 5. Each
        // progress callback then rewrites the text, for example "当前进度:2/5".
        this.showProgressDialog(true, 0, filePath.size, "当前进度:0")
        UploadFileManager.get().uploadSequential(
            filePath,
            { s: List<String> ->
                dismissProgressDialog()
                // Success passes the list of strings from the upload manager to the view model.
                // Failure only closes the dialog and shows a retry message.
                viewModel.uploadImages(s)
            },
            { e: ErrorInfo ->
                dismissProgressDialog()
                showErrorMsgDialog("上传出现错误啦，请重试")
            },
            { loading: Int, total: Int ->
                this.showProgressDialog(false, loading, total, "当前进度:" + loading + "/" + total)
            },
        )
    }

    private fun onPersonalityToggle(view: View?) {
        if (isLoggedIn()) {
            // The state is read from the current drawable. It is compared with the down-arrow
            // resource through its constant state, and the icon set below is what the next tap
            // compares against.
            val currentDrawable = requireView().findViewById<ImageView>(R.id.iv_personality_visibilty)!!.drawable
            if (currentDrawable.current?.constantState == getDrawableById(R.mipmap.icon_arrow_down_50fff)?.constantState) {
                // 当前图片是 down，切换为 up
                requireView().findViewById<ImageView>(R.id.iv_personality_visibilty)!!.setImageResource(R.mipmap.icon_arrow_up_50fff)
                // Showing the tags animates the layout with duration argument 500, while hiding it
                // below sets it to GONE at once with no animation.
                ViewAnimator.startStateAnimation(requireView().findViewById<LinearLayout>(R.id.layout_personality)!!, AnimState.STATE_SHOW_DOWN, 500)
            } else {
                // 当前图片是 up，切换为 down
                requireView().findViewById<ImageView>(R.id.iv_personality_visibilty)!!.setImageResource(R.mipmap.icon_arrow_down_50fff)
                requireView().findViewById<LinearLayout>(R.id.layout_personality)!!.visibility = View.GONE
            }
        }
    }

    private fun onDeleteClick(view: View?) {
        val size = pageFragments.size
        // The current page is looked up in pageFragments by index, so the pager order and the list
        // order must stay the same. Page 1 is the album manager. Every other page is cast to
        // MineAlbumListFragment only when it is one, so only a list page deletes anything.
        if (requireView().findViewById<ViewPager2>(R.id.view_pager)!!.currentItem in 0 until size) {
            if (requireView().findViewById<ViewPager2>(R.id.view_pager)!!.currentItem == 1) {
                // On the album manager page the button asks the page to refresh its current child
                // instead of deleting.
                val mineFragment = pageFragments[requireView().findViewById<ViewPager2>(R.id.view_pager)!!.currentItem] as MineAlbumManagerFragment
                mineFragment.refreshCurrentFragment()
            } else {
                val mineFragment = pageFragments[requireView().findViewById<ViewPager2>(R.id.view_pager)!!.currentItem] as? MineAlbumListFragment
                mineFragment?.deleteSelected()
            }
        }
    }

    private fun onRemindDismiss(view: View?) {
        // The flag is stored before hiding the banner, so initView keeps it hidden on later
        // launches.
        mmkvGet().encode("mineShare", 1)
        requireView().findViewById<RelativeLayout>(R.id.remind_layout)!!.visibility = View.GONE
    }

    private fun onVipStateChanged(vipState: VipStateInfo?) {
        // Only member types 1 and 2 are handled. A null state or any other value leaves the VIP
        // badge and expiry text as they were.
        if (vipState?.memberType == 1) {
            // 非 vip
            requireView().findViewById<ImageView>(R.id.iv_user_vip_tip)!!.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_vip_expiration)!!.text = "开通会员解锁 VIP 专属权益"
        } else if (vipState?.memberType == 2) {
            // vip 用户
            requireView().findViewById<ImageView>(R.id.iv_user_vip_tip)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_vip_expiration)!!.text = "会员到期：" + vipState.memberExpireTime
        }
    }

    private fun onPopInfoChanged(userInfo: UserPopInfo?) {
        // 票数
        requireView().findViewById<TextView>(R.id.tv_poll_quantity)!!.text = userInfo?.pollQuantity.toString()
        // 关注数量
        requireView().findViewById<TextView>(R.id.tv_attention_quantity)!!.text = userInfo?.attentionQuantity.toString()
        // 粉丝数量
        requireView().findViewById<TextView>(R.id.tv_fans_quantity)!!.text = userInfo?.fansQuantity.toString()
    }

    private fun onBalanceChanged(balance: Balance?) {
        // The balance amount is shown as points through formatInt, while BalanceCallback writes
        // the same amount as money into another view.
        requireView().findViewById<TextView>(R.id.tv_integral)!!.text = formatInt(balance?.balanceAmount).toString()
    }

    private fun onShareWebClick(view: View?) {
        // Sharing also counts as dismissing the reminder, so the banner hides and stays hidden.
        mmkvGet().encode("mineShare", 1)
        requireView().findViewById<RelativeLayout>(R.id.remind_layout)!!.visibility = View.GONE
        val activity = mContext
        if (activity != null) {
            // The user id sent is whatever bindUserInfo last stored, which is 0 before any profile
            // has loaded. The returned info is marked type 2 and shown in a bottom dialog over the
            // top activity.
            AppViewModel.getInstance().shareHomePageReferralInfo(currentUserId) { info: JSShareInfoBean ->
                XPopup.Builder(ActivityUtils.getTopActivity()).asCustom(DialogShareWebBottom(activity, info.apply {
                    type = 2
                })).show()
            }
        }
    }

    private fun onSettingClick(view: View?) {
        mContext?.let { SettingActivity.start(it) }
    }

    private fun onHeaderClick(view: View?) {
        mContext?.let { EditMemberActivity.start(it) }
    }

    private fun onIntegralClick(view: View?) {
        mContext?.let { IntegralRechargeActivity.start(it) }
    }

    private fun onAttentionClick(view: View?) {
        // FansActivity takes 1 for the followed list and 2 for the fans list, matching the two
        // count cells.
        mContext?.let { FansActivity.start(it, 1) }
    }

    private fun onFansClick(view: View?) {
        mContext?.let { FansActivity.start(it, 2) }
    }

    /**
     * 加载用户信息
     *
     */
    @SuppressLint("SetTextI18n")
    fun loadUserData(showLoading: Boolean) {
        // 不登录，页面展示信息
        val userId = mmkvGet().decodeString("sessionId")
        val islogin = (false == userId.isNullOrEmpty() && mmkvGet().decodeLong("userId") > 0)
        if (islogin) {
            // The three requests below are independent. Each is bound to the current context
            // through life and checks mContext again before it starts, and any error just closes
            // the progress dialog.
            viewModel.showLoading(false)
            var context = mContext
            if (context != null) {
                UserApi.userInfoOb().life(context).subscribe(UserInfoCallback(this), OnError { MProgressDialog.dismissProgress() })
            }
            context = mContext
            if (context != null) {
                WalletApi.myAccountInfo().life(context)
                    .subscribe(BalanceCallback(false, this), OnError { MProgressDialog.dismissProgress() })
            }
            context = mContext
            if (context != null) {
                UserApi.referralTaskInfo().life(context).subscribe(Consumer { info: ReferralTaskInfo ->
                    MProgressDialog.dismissProgress()
                    // The reward count becomes "+N次". The rate is multiplied by 100 and truncated,
                    // so 0.155 gives 15 and then "15%". Both values fill text_my_share, which is
                    // rendered as HTML.
                    requireView().findViewById<TextView>(R.id.tv_remind)!!.text = Html.fromHtml(getResources().getString(R.string.text_my_share,"+" + info.referralSuccessRewardCount + "次",(info.referralConsumeRewardRate * 100).toInt().toString() + "%"))
                }, OnError { MProgressDialog.dismissProgress() })
            }
            // Reloading the view model supplies the VIP, count and balance LiveData.
            viewModel.refresh()
        } else {
            // When logged out, the header shows a login prompt and an empty id line. The other
            // header fields keep their values.
            requireView().findViewById<TextView>(R.id.tv_user_name)!!.text = "请登录"
            requireView().findViewById<TextView>(R.id.tv_id_number)!!.text = ""
        }
    }

    /**
     * This callback accepts Any and casts it to UserInfo, so a result of any other type throws. It
     * caches the profile as JSON under "user_info" before binding it to the views.
     */
    private class UserInfoCallback(private val owner: MineFragment) : Consumer<Any> {
        private fun onUserInfo(detailsBean: UserInfo) {
            MProgressDialog.dismissProgress()
            SpUtil.encode("user_info", JSON.toJSONString(detailsBean))
            owner.bindUserInfo(detailsBean)
        }
        override fun accept(o: Any) {
            onUserInfo(o as UserInfo)

        }
    }

    private fun bindUserInfo(detailsBean: UserInfo) {
        // The id is turned into a Long through Long.valueOf before being stored for share
        // requests.
        currentUserId = java.lang.Long.valueOf(detailsBean.getUserId()).toLong()
        val headerView = requireView().findViewById<ImageView>(R.id.iv_user_header)!!
        GlideUtil.loadCircleImage(
            headerView,
            mContext!!,
            detailsBean.getHeadLogo(),
            R.mipmap.icon_default_logo)
        requireView().findViewById<TextView>(R.id.tv_user_name)!!.text = detailsBean.getNickName()
        requireView().findViewById<TextView>(R.id.tv_id_number)!!.text = "数画号 "+detailsBean.getUserUnionId()
        val tvSignature = requireView().findViewById<TextView>(R.id.tv_personality_sign)!!
        tvSignature.text = detailsBean.getPersonalitySign()
        tvSignature.visibility = if (detailsBean.getPersonalitySign()
                .isNullOrEmpty()
        ) View.GONE else View.VISIBLE
        personTags.clear()
        // A sex value of 0 maps to the 女 tag and any other value maps to 男. The raw value is
        // stored in the tag too.
        val sex = if (detailsBean.getSex() == 0) "女" else "男"
        personTags.add(PersonTag(sex, detailsBean.getSex()))
        val str = detailsBean.getPersonTags()
        if (str.isNullOrEmpty() == false) {
            // 去掉首尾各一个字符
            val content = str.substring(1, str.length - 1)
            for (tag in content.split("#")) {
                if (tag.isNullOrEmpty()) {
                    continue
                }
                personTags.add(PersonTag(tag))
            }
        }
        // The add-tag entry is always appended last, and its text must match the check in
        // tagAdapter's click listener.
        personTags.add(PersonTag("添加其他标签"))
        tagAdapter.setList(personTags)
    }

    /**
     * Parses a UserInfo JSON string with fastjson, using a TypeReference for the target type. It
     * then binds the result through the same bindUserInfo used for network results.
     */
    private class UserInfoParseTask(private val userInfoString: String, private val owner: MineFragment) : () -> Unit {
        override fun invoke(): Unit {
            val detailsBean = JSON.parseObject<UserInfo>(userInfoString, object: TypeReference<UserInfo>() {

            })
            owner.bindUserInfo(detailsBean)
        }
    }

    /**
     * 图片选择回调
     */
    private class ImagePickCallback(private val owner: MineFragment) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            // An empty result only shows a toast. Otherwise each entry uses its compressed path
            // when one exists, or its real path, and keeps the selection order.
            if (result.isEmpty()) {
                ToastUtils2.show("选择图片失败")
            } else {
                val path = ArrayList<String>()
                for (media in result) {
                    if (!TextUtils.isEmpty(media.compressPath)) {
                        path.add(media.compressPath)
                    } else {
                        path.add(media.realPath)
                    }
                }
                owner.onImageSelected(path, result)
            }
        }

        override fun onCancel() {
        }
    }

    /**
     * 顶部导航栏选择回调
     */
    private object TabSelectCallback : (View?, List<View>, Boolean, Boolean) -> Unit {
        override fun invoke(view: View?, selectViewList: List<View>, ifFromClick: Boolean, select: Boolean) {
            val selectView = selectViewList.first()
        }
    }

    /**
     * 顶部页面选择回调
     */
    private class TabPageSelectCallback(private val owner: MineFragment) : (Int, List<Int>, Boolean, Boolean) -> Unit {
        /**
         * Acts only on selection. When logged in, it moves the pager without animation to the
         * first selected index. When logged out, it shows a toast, starts login and passes index
         * back to the tab layout.
         */
        override fun invoke(index: Int, selectIndexList: List<Int>, ifFromClick: Boolean, select: Boolean) {
            val selectPosition: Int = selectIndexList.first()
            if (select) {
                val userId = mmkvGet().decodeString("sessionId")
                val islogin = (false == userId.isNullOrEmpty() && mmkvGet().decodeLong("userId") > 0)
                if (islogin == true) {
                    owner.requireView().findViewById<ViewPager2>(R.id.view_pager)!!.setCurrentItem(selectPosition, false)
                } else {
                    ToastUtils2.show("请先登录")
                    LoginFactory().login()
                }
                if (islogin == false){
                    owner.requireView().findViewById<DslTabLayout>(R.id.tab_layout)!!.setCurrentItem(index, true, false)
                }
            }
        }
    }

    /**
     * 余额回调
     */
    private class BalanceCallback(private val showDialog: Boolean?, private val owner: MineFragment) : Consumer<Any> {

         /**
          * A null or false showDialog leaves the progress dialog open, and loadUserData passes
          * false. The amount is written with two decimals, for example 12.5 becomes "¥ 12.50".
          */
         private fun onBalance(detailsBean: Balance) {
            showDialog?.let {
                if (it) {
                    MProgressDialog.dismissProgress()
                }
            }
            val format = String.format("¥ %.2f", detailsBean.balanceAmount)
            owner.requireView().findViewById<TextView>(R.id.tv_balance_money)!!.text = format
        }
        override fun accept(o: Any) {
            onBalance(o as Balance)
        }
    }

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * The same check as elsewhere, but a failure also shows a toast and starts login. Callers only
     * need to act on a true result.
     */
    private fun isLoggedIn(): Boolean {
        val userId = mmkvGet().decodeString("sessionId")
        val loggedIn = !userId.isNullOrEmpty() && mmkvGet().decodeLong("userId") > 0
        if (!loggedIn) {
            ToastUtils2.show("请先登录")
            LoginFactory().login()
        }
        return loggedIn
    }
}
