/*
 * Shows another user's profile: the user id comes in as an intent extra, a user-info request fills
 * in the header, name, location, signature, member tip and tag list, and the view model supplies
 * the counts. initData builds two album list fragments for that id. initView places them in a
 * ViewPager2 with swiping turned off, linked to a DslTabLayout. Tab selections go through
 * TabPageSelector to move the pager, and page changes call back into the tab layout, so the two
 * stay aligned both ways. initData must run before initView, because initView reads the fragment
 * list.
 */
package com.alneza.shuhua.ui.artistic

import app.mine.tag.PersonTagAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.angcyo.tablayout.DslTabLayout
import com.maning.mndialoglibrary.MProgressDialog
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.PersonTag
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.bean.UserPopInfo
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticOtherViewModel
import com.alneza.shuhua.widget.flowlayout.FlowLayoutManager
import com.alneza.shuhua.widget.flowlayout.SpaceItemDecoration
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.network.OnError
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.zt.commonlib.widget.FragmentPagerAdapter

import app.mine.album.MineAlbumListFragment

import io.reactivex.rxjava3.functions.Consumer

import app.shuhua.request.DismissLoadingIgnoreCodeHandler

import com.rxjava.rxlife.life

/**
 * 用户详情
 */
class ArtisticOtherActivity  : BaseActivity<ArtisticOtherViewModel, ViewDataBinding>() {
    /**
     * Assigned in initData; because it is lateinit, reading it in initView before that assignment
     * would throw.
     */
    private lateinit var fragments: ArrayList<Fragment>
    /**
     * Stays 0 when the launching intent carries no otherUserId extra.
     */
    private var otherUserId: Long = 0
    private val tagAdapter by lazy { PersonTagAdapter() }
    /**
     * Rebuilt on each user-info response: the sex tag comes first, then the parsed personality
     * tags, and the whole list is handed to the adapter.
     */
    private val personTags = ArrayList<PersonTag>()

    override fun initData(savedInstanceState: Bundle?) {
        // Reads the same key that Launcher.start writes.
        otherUserId = intent.getLongExtra("otherUserId", 0)
        fragments = arrayListOf()
        fragments.add(MineAlbumListFragment.newUserAlbumInstance(603, otherUserId))
        fragments.add(MineAlbumListFragment.newUserAlbumInstance(602, otherUserId))
    }

    companion object Launcher {
        fun start(context: Context, otherUserId: Long) {
            val intent = Intent(context, ArtisticOtherActivity::class.java)
            intent.putExtra("otherUserId", otherUserId)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        val tagList = findViewById<RecyclerView>(R.id.tag_list)
        tagList.isNestedScrollingEnabled = false
        tagList.layoutManager = FlowLayoutManager()
        tagList.addItemDecoration(SpaceItemDecoration(5f.dp2px()))
        tagList.adapter = tagAdapter
        tagList.itemAnimator = null

        // Shown before the request and dismissed at the start of the success consumer.
        MProgressDialog.showProgress(this)
        UserApi.otherUserInfoOb(otherUserId).life(this).subscribe(Consumer<UserInfo> {
            MProgressDialog.dismissProgress()
            val headerView = findViewById<ImageView>(R.id.iv_user_header)
            GlideUtil.loadCircleImage(headerView,mContext,it.headLogo , R.mipmap.icon_default_logo)
            findViewById<TextView>(R.id.tv_user_name).text = it.nickName
            findViewById<TextView>(R.id.tv_id_number).text = "数画号 ${it.userUnionId}"
            findViewById<TextView>(R.id.tv_net_location).text = it.ipAddressCity

            val personalitySignView = findViewById<TextView>(R.id.tv_personality_sign)
            personalitySignView.text = it.personalitySign
            personalitySignView.visibility =
                if (it.personalitySign.isNullOrEmpty()) View.GONE else View.VISIBLE
            val vipTipView = findViewById<ImageView>(R.id.iv_user_vip_tip)
            // Only memberType 2 shows the tip; any other value hides it.
            vipTipView.visibility = if (it.memberType == 2) View.VISIBLE else View.GONE
            personTags.clear()
            val sex = it.sex
            // A sex of 0 labels the tag 女; null or any other value labels it 男, and the raw sex
            // value is kept on the tag.
            val personTag = PersonTag(if (sex != null && sex == 0) {
                "女"
            } else {
                "男"
            } , sex)
            personTags.add(personTag)

            val personTagStr = it.personTags
            if (!personTagStr.isNullOrEmpty()) {
                // 去掉首尾字符后按 # 拆分标签
                val split = personTagStr.substring(1, personTagStr.length - 1).split("#")
                for (s in split) {
                    personTags.add(PersonTag(s))
                }
            }

            tagAdapter.setList(personTags)
        }, DismissLoadingIgnoreCodeHandler as OnError)
        // Counts come from a separate view-model load and are written by updateCounts each time
        // userPopInfo emits.
        viewModel.loadOtherUserPopInfo(otherUserId)
        viewModel.userPopInfo.observe(this) {
            updateCounts(it)
        }

        val pager = findViewById<ViewPager2>(R.id.view_pager)
        val adapter = FragmentPagerAdapter(supportFragmentManager, lifecycle, fragments)

        // With swiping off, the page changes only through setCurrentItem calls such as the one in
        // TabPageSelector.
        pager.isUserInputEnabled = false
        pager.adapter = adapter
        pager.offscreenPageLimit = 1

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Mirrors the selected page into the tab layout so the tabs follow the pager.
                findViewById<DslTabLayout>(R.id.tab_layout).setCurrentItem(position, false, false)
            }
        })

        (pager.adapter as FragmentPagerAdapter).notifyDataSetChanged()
        pager.currentItem = 0
        val layout = findViewById<DslTabLayout>(R.id.tab_layout)
        layout.configTabLayoutConfig {
            // Tab selections reach TabPageSelector, which moves the pager to the first selected
            // index.
            onSelectViewChange = TabSelectHandler
            onSelectIndexChange = TabPageSelector(this@ArtisticOtherActivity)
        }

        layout.setCurrentItem(0, true, false)
    }

    /**
     * Writes the three counts from UserPopInfo as plain numbers into their text views.
     */
    private fun updateCounts(it: UserPopInfo) {
        findViewById<TextView>(R.id.tv_poll_quantity).text = it.pollQuantity.toString()
        findViewById<TextView>(R.id.tv_attention_quantity).text = it.attentionQuantity.toString()
        findViewById<TextView>(R.id.tv_fans_quantity).text = it.fansQuantity.toString()
    }

    override fun initListener(savedInstanceState: Bundle?) {
    }

    override fun layoutId(): Int {
        return R.layout.ac_artistic_other
    }
}
