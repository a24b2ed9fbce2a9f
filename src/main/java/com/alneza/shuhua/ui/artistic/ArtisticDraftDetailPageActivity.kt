/*
 * Shows draft artworks as horizontally swiped pages, one ArtisticDetailFragment2 per draft,
 * starting from a JSON list and page number passed in the launch intent. initData must run before
 * initView, which builds the first pages from mDrawList. pageNo and loading are shared by three
 * parts: the page-change callback sets loading and requests pageNo, the draftList observer appends
 * the results and advances pageNo, and dismissRefreshLoading clears loading. Drafts leave the
 * pager through the more menu or a SAVE_DRAW_LIST event.
 */
package com.alneza.shuhua.ui.artistic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView

import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2

import app.draw.adapter.ArtisticWorkPagerAdapter
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.EventMessage

import artistic.detail.ArtisticDetailFragment2

import com.jaeger.library.StatusBarUtil
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.DialogDraftDetailMore
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticDraftBoxViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px

import com.lxj.xpopup.enums.PopupPosition

import json.JsonUtil

import org.greenrobot.eventbus.Subscribe

import com.lxj.xpopup.XPopup

import toast.ToastUtils2
import com.alibaba.fastjson.TypeReference

class ArtisticDraftDetailPageActivity : BaseActivity<ArtisticDraftBoxViewModel, ViewDataBinding>() {
    private val adapter by lazy { ArtisticWorkPagerAdapter(this) }
    private lateinit var mDrawList: List<ArtisticDetailBean>
    /**
     * Page index to open at first, read from the intent.
     */
    private var position = 0
    /**
     * Next page number to request from the view model.
     */
    private var pageNo = 1
    /**
     * Stops further requests while one is still pending.
     */
    private var loading = false

    private fun updateDraws(reset: Boolean, drawList: List<ArtisticDetailBean>?) {
        // A null or empty list leaves the adapter as it is, even when reset is true.
        if (drawList.isNullOrEmpty()) return
        // Indexes restart at 0 for each batch, so appended fragments are numbered within their own
        // batch and not across the whole pager.
        val draws = ArrayList(drawList.mapIndexed { index, info -> ArtisticDetailFragment2.newInstance(info, index) })
        if (reset) {
            adapter.setNewData(draws)
        } else
            adapter.addList(draws)
    }

    private fun onDrawListLoaded(drawList: List<ArtisticDetailBean>?) {
        if (!drawList.isNullOrEmpty()) {
            updateDraws(false, drawList.toMutableList())
            // pageNo moves on only when drafts come back, so an empty result leads to the same
            // page being requested again on a later swipe.
            ++pageNo
        }
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        loading = false
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The intent carries the page already loaded, so loading continues from the one after it;
        // for example, pageNo 3 makes the first request page 4.
        pageNo = intent.getIntExtra("pageNo", 1) + 1
        position = intent.getIntExtra("position", 0)
        val json = intent.getStringExtra("drawList")
        mDrawList = JsonUtil.parseObject(json, DrawListTypeToken())
    }

    override fun initView(savedInstanceState: Bundle?) {
        val pager = findViewById<ViewPager2>(R.id.viewpager_artistic)
        pager.isUserInputEnabled = true
        pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        pager.adapter = adapter
        pager.offscreenPageLimit = 2
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Request the next page once the user gets close to the end of the loaded drafts
                if (pageNo > 0 && position + 4 >= adapter.itemCount && !loading) {
                    // With 10 pages loaded, selecting index 6 passes the check because 6 + 4 >=
                    // 10; loading then stays true until dismissRefreshLoading runs.
                    loading = true
                    viewModel.loadDraftList(pageNo)
                }
            }
        })
        updateDraws(true, mDrawList)
        val size = adapter.itemCount
        // A position outside the loaded range, such as any position when the list is empty, leaves
        // the pager on its first page.
        if (position in 0 until size) {
            pager.setCurrentItem(position, false)
        }
    }

    override fun initStatusBar() {
        StatusBarUtil.setTransparentForImageView(mActivity, toolbar)
    }

    override fun layoutId(): Int {
        return R.layout.activity_artistic_detail
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe
    fun onEventMsgReceived(msg: EventMessage<Long>) {
        when (msg.createType) {
            ArtCreateType.DRAW_IMAGE, ArtCreateType.AI_TEXT, ArtCreateType.AI_AUDIO -> {
                if (msg.actionType == ActionType.SAVE_DRAW_LIST) {
                    adapter.mDiffer.currentList.forEachIndexed { index, item ->
                        val bean = item.artDetail
                        // Drafts whose drawWorkId matches the event's id are removed from the
                        // pager.
                        if (bean.drawWorkId == msg.data) {
                            // The screen closes once its last draft is gone, as with the more menu.
                            adapter.removeFragment(index) { if (adapter.itemCount == 0) finish() }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.draftList.observe(this) {
            onDrawListLoaded(it)
        }
    }

    companion object {
        fun start(context: Context, drawList: List<ArtisticDetailBean>, pageNo: Int, position: Int) {
            val intent = Intent(context, ArtisticDraftDetailPageActivity::class.java).apply {
                putExtra("position", position)
                putExtra("pageNo", pageNo)
                // The list travels as a JSON string, and initData parses it back through
                // DrawListTypeToken.
                putExtra("drawList", JsonUtil.toJsonString(drawList))
            }
            context.startActivity(intent)
        }
    }

    /**
     * The subclass keeps the generic List<ArtisticDetailBean> type so fastjson can rebuild the
     * element beans.
     */
    private class DrawListTypeToken : TypeReference<List<ArtisticDetailBean>>()

    private fun showDeleteSuccess() {
        ToastUtils2.show("销毁成功")
    }

    private fun showMoreMenu(root: ImageView) {
        val pager = findViewById<ViewPager2>(R.id.viewpager_artistic)
        // The page currently shown; fetchDetail passes the loaded detail to the callback, which
        // builds the dialog from it.
        val fragment = adapter.mDiffer.currentList[pager.currentItem] as ArtisticDetailFragment2
        fragment.fetchDetail(true) {
            XPopup.Builder(mContext)
                .atView(root)
                .popupPosition(PopupPosition.Bottom)
                .hasShadowBg(false)
                .offsetY(-5f.dp2px())
                .asCustom(DialogDraftDetailMore(mContext, it) {
                    // With one draft or fewer left, the screen finishes instead of removing the
                    // last page.
                    if (adapter.itemCount <= 1) {
                        finish()
                    } else {
                        adapter.removeFragment(pager.currentItem) {
                            showDeleteSuccess()
                        }
                    }
                }).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add_more_black, menu)
        // Replaces the menu item's action view with an image layout whose click opens the more
        // menu anchored below that image.
        menu?.findItem(R.id.menu_add_more)
            ?.apply {
                setActionView(R.layout.layout_toolbar_image)
            }?.actionView
            ?.findViewById<ImageView>(R.id.image)
            ?.apply {
                setImageResource(R.mipmap.icon_more_whilt)
                setOnClickListener {
                    showMoreMenu(this)
                }
            }

        return super.onCreateOptionsMenu(menu)
    }
}
