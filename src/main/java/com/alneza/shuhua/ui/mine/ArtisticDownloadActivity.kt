/*
 * Shows downloaded artworks as a horizontally swiped pager, one detail fragment per item, opening
 * at a chosen position and appending more pages as the user nears the end. The caller's list
 * travels as JSON in the launch Intent together with its page number and position. initData
 * restores them, and lazyLoadData fills the adapter and jumps to that position. The page callback
 * asks the view model for the next page, and the observed downloadList appends fragments through
 * onDrawListLoaded. The more menu removes the current page, or closes the screen when only one
 * page is left.
 */
package com.alneza.shuhua.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import app.shuhua.request.ArtLayoutMode
import com.jaeger.library.StatusBarUtil
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.DialogArtisticDetailMore
import com.alneza.shuhua.ui.mine.viewmodel.DownloadViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import json.JsonUtil
import app.mine.album.ArtDownloadDetailFragment
import app.mine.WorkPagerAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import toast.ToastUtils2
import com.alibaba.fastjson.TypeReference

/**
 *  下载列表
 */
class ArtisticDownloadActivity : BaseActivity<DownloadViewModel, ViewDataBinding>() {
    /**
     * Keeps onPageSelected from firing a second request while one is pending; it is set there and
     * cleared only in dismissRefreshLoading.
     */
    private var isLoadingMore: Boolean = false
    private var initialPosition = 0
    /**
     * Page to request next. It advances only when a non-empty page arrives, so an empty result is
     * requested again on the next trigger.
     */
    private var nextPageNo = 1
    lateinit var mDrawList: List<ArtisticDetailBean>

    private val adapter by lazy {
        WorkPagerAdapter(this)
    }

    companion object {
        fun start(context: Context, drawList: List<ArtisticDetailBean>, pageNo: Int, position: Int) {
            context.startActivity(Intent(context, ArtisticDownloadActivity::class.java).apply {
                putExtra("position", position)
                putExtra("pageNo", pageNo)
                putExtra("drawList", JsonUtil.toJson(drawList))
            })
        }
    }

    override fun layoutId(): Int = R.layout.activity_artistic_download

    override fun initStatusBar() {
        StatusBarUtil.setTransparentForImageView(mActivity, toolbar)
    }

    override fun initData(bundle: Bundle?) {
        // Example: a caller on page 2 makes the first extra request ask for page 3; a missing
        // extra defaults to 1, giving 2.
        nextPageNo = intent.getIntExtra("pageNo", 1) + 1
        initialPosition = intent.getIntExtra("position", 0)
        // Must run before lazyLoadData, which reads this lateinit list.
        mDrawList = JsonUtil.parseObject(intent.getStringExtra("drawList"), object : TypeReference<List<ArtisticDetailBean>>() {})
    }

    override fun initView(bundle: Bundle?) {
        findViewById<ViewPager2>(R.id.viewpager_artistic)!!.apply {
            isUserInputEnabled = true
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = this@ArtisticDownloadActivity.adapter
            offscreenPageLimit = 3
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // 接近末尾时加载下一页
                    if (position + 4 >= this@ArtisticDownloadActivity.adapter.itemCount && !isLoadingMore) {
                        isLoadingMore = true
                        viewModel.loadMyDownloads(nextPageNo)
                    }
                }
            })
        }
    }

    override fun initListener(bundle: Bundle?) {
        viewModel.downloadList.observe(this) { data -> onDrawListLoaded(data) }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        val viewPager2 = findViewById<ViewPager2>(R.id.viewpager_artistic)!!
        submitDrawList(true, mDrawList)
        // An out-of-range position is ignored and the pager stays on its first page; with an empty
        // list itemCount is 0 and nothing is selected.
        if (initialPosition in 0 until adapter.itemCount) {
            viewPager2.setCurrentItem(initialPosition, false)
        }
    }

    /**
     * 创建右上角更多按钮
     * @param menu Menu?
     * @return Boolean
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_history, menu)
        val menuItem = menu?.findItem(R.id.action_more)
        menuItem?.setActionView(R.layout.layout_menu_image_more)
        val imageView: ImageView? = menuItem?.actionView?.findViewById(R.id.image) as ImageView?
        imageView?.setImageResource(R.mipmap.icon_more_whilt)
        imageView?.setOnClickListener { showMoreMenu(imageView, it) }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Null or empty data changes nothing; clearList replaces the adapter's fragments, otherwise
     * they are appended. The index restarts at 0 for each batch, so appended fragments do not
     * continue the numbering of earlier pages.
     */
    fun submitDrawList(clearList: Boolean, data: List<ArtisticDetailBean>?) {
        var index = 0
        if (data != null && data.isNotEmpty()) {
            val fragments = arrayListOf<ArtDownloadDetailFragment>()
            for (pic in data) {
                fragments.add(ArtDownloadDetailFragment.newInstance(pic, index))
                index++
            }
            if (clearList) {
                adapter.setNewData(fragments)
            } else {
                adapter.addList(fragments)
            }
        }
    }

    private fun onDrawListLoaded(data: List<ArtisticDetailBean>?) {
        if (data != null && data.isNotEmpty()) {
            submitDrawList(false, data)
            // Raises the limit to the full item count so every loaded page stays attached, not
            // just the initial 3 around the current one.
            nextPageNo++
            findViewById<ViewPager2>(R.id.viewpager_artistic)!!.offscreenPageLimit = adapter.itemCount
        }
    }

    /**
     * 显示更多菜单
     */
    private fun showMoreMenu(imageView: ImageView, view: View) {
        // The pager's current index selects the fragment from the adapter's current list; the cast
        // expects every entry to be an ArtDownloadDetailFragment.
        val fragment: ArtDownloadDetailFragment =
            adapter.mDiffer.currentList[findViewById<ViewPager2>(R.id.viewpager_artistic)!!.currentItem] as ArtDownloadDetailFragment
        val popupWindow: DialogArtisticDetailMore = DialogArtisticDetailMore(
            mContext,
            fragment.artDetail,
            ArtLayoutMode.DOWNLOAD_LIST,
            { artDetail ->
                if (adapter.itemCount <= 1) {
                    // Removing the only page would leave an empty pager, so the screen closes
                    // instead.
                    finish()
                } else {
                    // Removes the page the user is viewing and shows the toast through the
                    // callback.
                    adapter.removeFragment(
                        findViewById<ViewPager2>(R.id.viewpager_artistic)!!.currentItem
                    ) { showDestroyToast() }
                }
            },
            {})
        XPopup
            .Builder(mContext)
            .atView(imageView)
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(false)
            .offsetY(-dp2px(5f))
            .asCustom(popupWindow)
            .show()
    }

    private fun showDestroyToast() {
        ToastUtils2.show("销毁成功")
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        // Clearing the flag here lets a later page selection start the next load.
        isLoadingMore = false
    }
}
