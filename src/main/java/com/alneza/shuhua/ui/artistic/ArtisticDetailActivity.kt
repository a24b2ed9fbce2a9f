package com.alneza.shuhua.ui.artistic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import app.draw.adapter.DrawWorkPagerAdapter

import artistic.detail.ArtisticDetailFragment

import com.jaeger.library.StatusBarUtil
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.DialogArtisticDetailMore
import com.alneza.shuhua.ui.artistic.viewmodel.ArtisticDetailViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px

import app.shuhua.request.ArtLayoutMode

import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_artistic_detail.*

import com.lxj.xpopup.enums.PopupPosition


import toast.ToastUtils2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

class ArtisticDetailActivity : BaseActivity<ArtisticDetailViewModel, ViewDataBinding>() {
    /**
     * Read lazily from the Serializable extra that start writes; it picks which view-model request
     * loads further pages and is passed to every fragment.
     */
    private val locationFromType by lazy {
        intent.getSerializableExtra("locationFromType") as ArtLayoutMode
    }
    private val adapter: DrawWorkPagerAdapter by lazy { DrawWorkPagerAdapter(this) }
    /**
     * Next page number to request; it is raised only after a non-empty page arrives, so an empty
     * result makes the next near-end swipe ask for the same page again.
     */
    private var pageNo = 1
    private var position = 0
    /**
     * Stops repeated page requests while one is running; onPageSelected sets it and
     * dismissRefreshLoading clears it.
     */
    private var loading = false
    /**
     * Filled in initData and read in lazyLoadData, so initData must run first.
     */
    private lateinit var mDrawList: List<ArtisticDetailBean>

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        loading = false
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The caller passes the page it has already shown, so this starts one page later: a caller
        // on page 2 makes the first request ask for page 3.
        pageNo = intent.getIntExtra("pageNo", 1) + 1
        position = intent.getIntExtra("position", 0)
        // Parses the JSON string that start writes under the same key.
        mDrawList = JSON.parseObject(intent.getStringExtra("drawList"), object : TypeReference<List<ArtisticDetailBean>>() {})
    }

    override fun layoutId() = R.layout.activity_artistic_detail

    override fun initStatusBar() {
        StatusBarUtil.setTransparentForImageView(mActivity, toolbar)
    }


    override fun initView(savedInstanceState: Bundle?) {
        viewpager_artistic.apply {
            isUserInputEnabled = true
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = this@ArtisticDetailActivity.adapter
            offscreenPageLimit = 2
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Request the next page once the user is within four pages of the end
                    if (pageNo > 0 && position + 4 >= this@ArtisticDetailActivity.adapter.itemCount) {
                        // With 10 items loaded, selecting index 6 triggers a request, because 6 +
                        // 4 >= 10.
                        if (!loading) {
                            loading = true
                            when (locationFromType) {
                                ArtLayoutMode.IMAGE_DRAW_LIST -> {
                                    viewModel.getMyDrawWorkList(pageNo)
                                }
                                ArtLayoutMode.PRIVATE_LIST -> {
                                    viewModel.getMyDrawPrivateWorkList(pageNo)
                                }
                                else -> {
                                    // Every mode except the two above loads through the album
                                    // request, which also receives the mode.
                                    viewModel.getMyAlbumDrawList(pageNo, locationFromType)
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The first list replaces whatever the adapter holds; later pages are appended through
        // handleDrawList.
        submitList(true, mDrawList)
        val itemCount = adapter.itemCount
        // Jumps to the tapped item without animation only when the index falls inside the loaded
        // list; otherwise the pager stays on the first page.
        if (position >= 0 && position < itemCount) {
            viewpager_artistic.setCurrentItem(position, false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_more, menu)
        val more = menu?.findItem(R.id.more)
        more?.setActionView(R.layout.actionview_artistic_more)
        more?.actionView?.findViewById<ImageView>(R.id.image)?.let { imageView ->
            imageView.setImageResource(R.mipmap.icon_more_whilt)
            imageView.setOnClickListener {
                showMoreMenu(imageView, it)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Appends a loaded page as new fragments and moves pageNo forward; a null or empty page
     * changes nothing.
     */
    private fun handleDrawList(drawlist: List<ArtisticDetailBean>?) {
        if (!drawlist.isNullOrEmpty()) {
            submitList(false, drawlist)
            pageNo++
        }
    }

    private fun submitList(isClear: Boolean, drawList: List<ArtisticDetailBean>?) {
        if (!drawList.isNullOrEmpty()) {
            val fragments = arrayListOf<ArtisticDetailFragment>()
            // The index counts from zero within this batch only, so each appended page numbers its
            // fragments again from 0.
            drawList.forEachIndexed { index, artisticDetailBean ->
                fragments.add(ArtisticDetailFragment.newInstance(artisticDetailBean, index, locationFromType))
            }
            if (isClear) {
                adapter.setNewData(fragments)
            } else {
                adapter.addList(fragments)
            }
        }
    }

    /**
     * Asks the fragment on the current page for its detail, then shows the more popup just below
     * the icon. The first callback removes the current page, or closes the activity when it is the
     * only page left. The second callback hands the updated detail back to the current fragment.
     */
    private fun showMoreMenu(imageView: ImageView, it: View?) {
        (adapter.mDiffer.currentList[viewpager_artistic.currentItem] as ArtisticDetailFragment).fetchArtDetail(true) { artisticDetailBean ->
            XPopup.Builder(mContext)
                .atView(imageView)
                .popupPosition(PopupPosition.Bottom)
                .hasShadowBg(false)
                .offsetY(-dp2px(5f))
                .asCustom(DialogArtisticDetailMore(mContext, artisticDetailBean, ArtLayoutMode.IMAGE_DRAW_LIST, { artDetail ->
                    if (adapter.itemCount <= 1) {
                        // Removing the last remaining page would leave the pager empty, so the
                        // screen closes instead.
                        finish()
                    } else {
                        adapter.removeFragment(viewpager_artistic.currentItem) {
                            ToastUtils2.show("销毁成功")
                        }
                    }
                }) { artDetail ->
                    ToastUtils2.show("设置成功")
                    (adapter.mDiffer.currentList[viewpager_artistic.currentItem] as ArtisticDetailFragment).postArtDetail(artDetail)
                })
                .show()
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // Each list the view model publishes is handled as one more page for the pager.
        viewModel.listLiveData.observe(this, Observer { drawlist ->
            handleDrawList(drawlist)
        })
    }

    companion object {
        /**
         * Opens the detail pager. The list travels as a JSON string and the mode as a Serializable
         * extra. The extra keys must match the ones read in initData and by locationFromType.
         */
        fun start(
            context: Context,
            drawList: List<ArtisticDetailBean>,
            pageNo: Int,
            position: Int,
            locationFromType: ArtLayoutMode
        ) {
            context.startActivity(
                Intent(context, ArtisticDetailActivity::class.java).apply {
                    putExtra("position", position)
                    putExtra("pageNo", pageNo)
                    putExtra("drawList", JSON.toJSONString(drawList))
                    putExtra("locationFromType", locationFromType)
                }
            )
        }
    }
}
