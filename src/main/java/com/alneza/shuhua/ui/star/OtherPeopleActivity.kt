/*
 * Shows another user's profile page. The user id arrives as the "otherUserId" extra through
 * Launcher.start, initData reads it, and every request uses it. initView reads the lateinit
 * fragments list that initData builds, so initData has to run first. When the window attaches, the
 * activity loads counts through the view model and fetches the referral text and profile directly.
 * The follow button and the arrow toggle choose their action by comparing the drawable shown with
 * a known icon, so the image shown also serves as the state. Writing 1 under "otherShare" hides
 * the share banner on later visits.
 */
package com.alneza.shuhua.ui.star

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.XPopup
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.PersonTag
import com.alneza.shuhua.bean.ReferralTaskInfo
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.dialog.DialogShareWebBottom
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.application.AppViewModel
import com.alneza.shuhua.ui.star.viewmodel.OtherPeopleViewModel
import com.alneza.shuhua.widget.flowlayout.FlowLayoutManager
import com.alneza.shuhua.widget.flowlayout.SpaceItemDecoration
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.zt.commonlib.widget.FragmentPagerAdapter
import app.shuhua.request.DismissLoadingIgnoreCodeHandler
import app.shuhua.request.ErrorShowHandler
import app.mine.album.MineAlbumListFragment
import org.greenrobot.eventbus.EventBus
import app.anim.AnimState
import app.anim.ViewAnimator
import app.mine.tag.PersonTagAdapter

class OtherPeopleActivity : BaseActivity<OtherPeopleViewModel, ViewDataBinding>() {

    /**
     * Reused for each profile response and cleared before it is refilled, so repeated responses
     * replace the tags instead of adding to them.
     */
    private val personTags = ArrayList<PersonTag>()
    private val tagAdapter by lazy {
        PersonTagAdapter()
    }
    /**
     * Stays 0 when the extra is missing, and the requests are then sent with 0.
     */
    private var otherUserId = 0L
    private lateinit var fragments: ArrayList<Fragment>

    companion object Launcher {
        // Puts the id under the same key that initData reads back with getLongExtra.
        fun start(context: Context, id: Long) {
            val intent = Intent(context, OtherPeopleActivity::class.java)
            intent.putExtra("otherUserId", id)
            context.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        otherUserId = intent.getLongExtra("otherUserId", 0L)
        // The list order is the page order, so index 0 is the album list built with code 603 and
        // index 1 the one built with 602, both for this user.
        fragments =
            arrayListOf(MineAlbumListFragment.newUserAlbumInstance(603, otherUserId),
                MineAlbumListFragment.newUserAlbumInstance(602, otherUserId))
    }

    override fun initListener(savedInstanceState: Bundle?) {


        viewModel.getPopInfoLiveData().observe(this) {
            findViewById<TextView>(R.id.tv_poll_quantity)!!.text = it.pollQuantity.toString()
            findViewById<TextView>(R.id.tv_attention_quantity)!!.text =
                it.attentionQuantity.toString()
            findViewById<TextView>(R.id.tv_fans_quantity)!!.text = it.fansQuantity.toString()


        }

        // Every follow-info update is first posted on EventBus as event 1020 carrying the info.
        // Only isAttention == 1 shows the followed icon; any other value shows the unfollowed one.
        viewModel.getOtherInfoLiveData().observe(this) {
            EventBus.getDefault().post(MessageEvent(1020, it))
            if (it.isAttention == 1) {
                findViewById<ImageView>(R.id.btn_attention)!!.setImageResource(R.mipmap.icon_star_user_attention)
            } else {
                findViewById<ImageView>(R.id.btn_attention)!!.setImageResource(R.mipmap.icon_other_people_attention_un)
            }
        }

        findViewById<ImageView>(R.id.iv_delete)!!.setOnClickListener {
            // This matches the decodeInt check in initView, whose default is 0, so once 1 is
            // stored the banner is not shown again.
            mmkvGet().encode("otherShare", 1)
            findViewById<RelativeLayout>(R.id.remind_layout)!!.visibility = View.GONE
        }

        findViewById<ImageView>(R.id.iv_personality_visibilty)!!.setOnClickListener {
            // Drawables from the same resource normally share a constant state, which is what this
            // comparison relies on. If the down arrow is showing, the section expands with a 500
            // ms animation; otherwise it hides at once without animation.
            if (findViewById<ImageView>(R.id.iv_personality_visibilty)!!.drawable.current.constantState == getDrawableById(
                    R.mipmap.icon_arrow_down_50fff
                )?.constantState
            ) {
                findViewById<ImageView>(R.id.iv_personality_visibilty)!!.setImageResource(R.mipmap.icon_arrow_up_50fff)
                ViewAnimator.animate(
                    findViewById<LinearLayout>(R.id.layout_personality)!!,
                    AnimState.STATE_SHOW_DOWN, 500L
                )
            } else {
                findViewById<ImageView>(R.id.iv_personality_visibilty)!!.setImageResource(R.mipmap.icon_arrow_down_50fff)
                findViewById<LinearLayout>(R.id.layout_personality)!!.visibility = View.GONE
            }
        }

        findViewById<ImageView>(R.id.btn_attention)!!.setOnClickListener {
            // Only the unfollowed icon sends a follow request. Any other icon sends a cancel, so
            // the action depends on which icon the observer last set.
            if (findViewById<ImageView>(R.id.btn_attention)!!.drawable.current.constantState == getDrawableById(
                    R.mipmap.icon_other_people_attention_un)?.constantState) {
                viewModel.attentionOtherUser(otherUserId)
            }else {
                viewModel.cancelAttentionOtherUser(otherUserId)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        val d = findViewById<RecyclerView>(R.id.tag_list)!!
        d.isNestedScrollingEnabled = false
        d.layoutManager =
            FlowLayoutManager()
        d.addItemDecoration(SpaceItemDecoration(dp2px(5f)))
        d.adapter = tagAdapter
        // With no item animator, replacing the tag list through setList redraws without change
        // animations.
        d.itemAnimator = null

        // ------------- Fragment -------------
        val viewPager2 = findViewById<ViewPager2>(R.id.view_pager)!!
        // Swiping is off, so the page changes only through tab selection. onPageSelected then
        // moves the tab to match.
        viewPager2.isUserInputEnabled = false
        viewPager2.adapter = FragmentPagerAdapter(supportFragmentManager, lifecycle, fragments)

        // With two pages, a limit of 1 keeps both fragments alive while the other is showing.
        viewPager2.offscreenPageLimit = 1
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                findViewById<DslTabLayout>(R.id.tab_layout)!!.setCurrentItem(position, false, false)
            }
        })
        (viewPager2.adapter as FragmentPagerAdapter).notifyDataSetChanged()
        viewPager2.currentItem = 0

        val layout = findViewById<DslTabLayout>(R.id.tab_layout)!!
        layout.configTabLayoutConfig {
            onSelectViewChange = { _, selectViewList, _, _ ->

                selectViewList.first()

            }
            // Only the first selected index is used, and the pager moves (smooth scroll) only on
            // selection, not on deselection.
            onSelectIndexChange = { _, selectIndexList, _, isSelected ->
                val index = selectIndexList.first()
                if (isSelected) {
                    findViewById<ViewPager2>(R.id.view_pager)!!.setCurrentItem(index, true)
                }
            }
        }
        layout.setCurrentItem(0, true, false)

        // A key that was never written decodes to the default 0, so the banner shows until one of
        // the close or share actions stores 1.
        if (mmkvGet().decodeInt("otherShare",0)==0){
            findViewById<RelativeLayout>(R.id.remind_layout)!!.visibility = View.VISIBLE
        }

    }

    fun getRefreshData(isRefresh: Boolean) {}

    /**
     * Every load starts here instead of in onCreate. Each subscription is bound with life(this),
     * so it ends with the activity lifecycle.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.otherUserPopInfo(otherUserId)

        UserApi.referralTaskInfo().life(this)
            .subscribe({
                val value = it as ReferralTaskInfo
                MProgressDialog.dismissProgress()
                // The count gets a prefix and suffix, and the rate is turned into a percentage
                // truncated by toInt. For example, a count of 3 gives "+3次" and a rate of 0.15
                // gives 15.0000…2, which becomes "15%".
                findViewById<TextView>(R.id.tv_remind)!!.text = Html.fromHtml(resources.getString(R.string.text_other_share,"+"+value.referralSuccessRewardCount+"次",((value.referralConsumeRewardRate * 100).toInt()).toString()+"%"))
            },ErrorShowHandler)

        // The loading dialog is shown before the user-info request, and its success callback hides
        // it with dismissProgress(). The error handler DismissLoadingIgnoreCodeHandler covers the failure
        // case.
        MProgressDialog.showProgress(this)
        UserApi.otherUserInfoOb(otherUserId).life(this).subscribe({
                val value = it as UserInfo
                MProgressDialog.dismissProgress()

                GlideUtil.loadCircleImage(findViewById<ImageView>(R.id.iv_user_header)!!,mContext,value.headLogo,R.mipmap.icon_default_logo)
                findViewById<TextView>(R.id.tv_user_name)!!.text = value.nickName
                findViewById<TextView>(R.id.tv_id_number)!!.text = "数画号 " + value.userUnionId
                findViewById<TextView>(R.id.tv_personality_sign)!!.text = value.personalitySign

                findViewById<TextView>(R.id.tv_personality_sign)!!.visibility = if (!value.personalitySign.isNullOrEmpty()) View.VISIBLE else  View.GONE

                // The iv_user_vip_tip icon appears only for memberType 2; any other value, null
                // included, hides it.
                findViewById<ImageView>(R.id.iv_user_vip_tip)!!.visibility = if (value.memberType == 2) View.VISIBLE else View.GONE

                //性别与个性标签都是标签
                personTags.clear()
                val sex = value.sex
                // Sex 0 maps to the first label and any other value to the second. The label is
                // also computed for null, but it is only used when sex is present.
                val gender = if (sex == 0) "女" else "男"
                // The gender tag comes first in the list when sex is present. Without it, only the
                // personality tags are shown.
                if (sex != null) {
                    personTags.add(PersonTag(gender, sex))
                }
                val tagsJson = value.personTags
                if (!tagsJson.isNullOrEmpty()) {
                    // The first and last characters are dropped, then the rest is split on "#".
                    // For example, "#a#b#" becomes "a#b" and yields the tags "a" and "b".
                    for (tag in tagsJson.substring(1, tagsJson.length - 1).split("#")) {
                        personTags.add(PersonTag(tag))
                    }
                }
                // The adapter gets the whole rebuilt list, gender tag included.
                tagAdapter.setList(personTags)

            },DismissLoadingIgnoreCodeHandler)
    }


    override fun layoutId(): Int {
        return R.layout.ac_artistic_other
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar, menu)
        val item = menu.findItem(R.id.menu)
        // The menu item's view is replaced with the toolbar_share layout. The safe calls mean
        // that, if the item or its shareLayout child is missing, no click handler is set.
        item?.setActionView(R.layout.toolbar_share)


        val actionView = item?.actionView
        val menuLayout = actionView?.findViewById<LinearLayout?>(R.id.shareLayout)

        menuLayout?.setOnClickListener {
            // Sharing dismisses the reminder banner for good, in the same way as the close button.
            mmkvGet().encode("otherShare", 1)
            findViewById<RelativeLayout>(R.id.remind_layout)!!.visibility = View.GONE

            // The share dialog is built on the top activity, and the info it shows
            // is marked with type 2 before it opens.
            AppViewModel.instance.shareHomePageReferralInfo(otherUserId){
                XPopup.Builder(ActivityUtils.getTopActivity()).asCustom(
                    DialogShareWebBottom(
                        mContext,
                        it.apply { type = 2 }
                    )
                ).show()
            }
        }

        return super.onCreateOptionsMenu(menu)
    }


    /**
     * This runs on every return to the foreground, not only at first creation, so a follow change
     * made elsewhere reaches the icon.
     */
    override fun onResume() {
        super.onResume()
        //云端查询是否关注该用户
        viewModel.singleOtherUserAttentionInfo(otherUserId)
    }


}
