/*
 * Shows a horizontal gallery of artworks for one drawing style, above a strip of styles that
 * switches it. lazyLoadData requests the first artwork page and the style list from
 * HotStyleViewModel, and two LiveData observers fill listAdapter and styleAdapter. The field page
 * is shared by loading and observing: each request sends the current page and each bannerList
 * emission advances it, so page 1 means replace and later pages append. Tapping a style stores its
 * id, updates the highlight and background, and reloads from page 1.
 */
package com.alneza.shuhua.ui.star

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quatevik.DrawStyleAdapter
import app.quatevik.HotStyleArtAdapter
import com.blankj.utilcode.util.ScreenUtils
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.ui.star.viewmodel.HotStyleViewModel
import com.zt.commonlib.adapter.CustomLoadMoreVerticalView
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import com.zt.commonlib.widget.layoutmanager.CenterLayoutManager
import com.zt.commonlib.widget.layoutmanager.GalleryManager
import app.shuhua.request.ArtLayoutMode
import toast.ToastUtils2

class HotStyleActivity : BaseActivity<HotStyleViewModel, ViewDataBinding>() {
    /**
     * Style whose artworks are shown. 0 is the default when the intent carries no id, and it also
     * marks the placeholder style item.
     */
    private var selectedStyleId: Long = 0
    /**
     * Banner height is 62% of the screen height, e.g. 1080 gives 669 px after truncation.
     */
    private var bannerHeight = (ScreenUtils.getScreenHeight() * 0.62f).toInt()
    /**
     * Next page to request, starting at 1. Only the bannerList observer advances it, and
     * loadArtworks(true) resets it.
     */
    private var page = 1
    private val listAdapter by lazy {
        HotStyleArtAdapter().apply {
            // Passes page - 1 as the last loaded page. For example, after the first page and one
            // load-more, page is 3, so 2 is sent.
            setOnItemClickListener { _, _, position ->
                // page has already been advanced past the last loaded page
                mContext?.let { context ->
                    StarDetailActivity.start(
                        context, this.data, page - 1, position,
                        ArtLayoutMode.HOT_STYLE_LIST, 0, 3, selectedStyleId, 0L
                    )
                }
            }
            loadMoreModule.loadMoreView = CustomLoadMoreVerticalView()
            // Load-more requests the current page without resetting it. The observer then appends
            // the results and ends or completes the load-more state.
            loadMoreModule.setOnLoadMoreListener {
                this@HotStyleActivity.loadArtworks(false)
            }

            addChildClickViewIds(R.id.other_layout)
            setOnItemChildClickListener { _, _, position ->
                OtherPeopleActivity.start(mContext, getItem(position).userId.toLong())
            }
        }
    }
    private val styleAdapter by lazy {
        DrawStyleAdapter().apply {
            setOnItemClickListener { _, _, position ->
                if (getItem(position).drawStyleId == 0L) {
                    ToastUtils2.show("暂无更多")
                    return@setOnItemClickListener
                }
                selectedStyleId = getItem(position).drawStyleId
                setSelectStyle(selectedStyleId)
                val view = findViewById<ImageView>(R.id.iv_bg)!!
                GlideUtil.loadImage(view, mContext, getItem(position).styleImage)
                // Refreshing resets page to 1, so the observer replaces the artwork list instead
                // of appending to the previous style's items.
                this@HotStyleActivity.loadArtworks(true)
            }
        }
    }

    /**
     * Sends the page and the selected style to the view model. Results arrive through the
     * bannerList observer, not as a return value.
     */
    private fun loadArtworks(refresh: Boolean) {
        if (refresh) {
            page = 1
        }
        viewModel.getBannerList(page, selectedStyleId)
    }

    private fun loadDrawStyles() {
        viewModel.getDrawStyleList()
    }

    private val artworks = mutableListOf<ArtisticDetailBean>()

    override fun initData(bundle: Bundle?) {
        // Reads the id that start stores under the same key. Without that extra, the screen opens
        // with style 0.
        selectedStyleId = intent.getLongExtra("drawStyleId", 0L)
    }

    override fun layoutId(): Int {
        return R.layout.activity_hot_style
    }

    override fun initListener(bundle: Bundle?) {
        viewModel.bannerList.observe(this) { list ->
            if (page == 1) {
                listAdapter.setList(list)
                if (!list.isNullOrEmpty()) {
                    val findViewById = findViewById<RecyclerView>(R.id.banner_view)
                    findViewById?.scrollToPosition(0)
                }
            } else {
                listAdapter.addData(list)
                // An empty later page means there is no more data, so load-more is ended rather
                // than completed.
                if (list.isEmpty()) {
                    listAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    listAdapter.loadMoreModule.loadMoreComplete()
                }
            }
            // Runs after every response, including empty ones, so the next request asks for the
            // following page.
            page++
        }
        // Appends rather than replaces, so each emission adds to the style strip.
        viewModel.drawStyleList.observe(this) { list ->
            styleAdapter.addData(list)
            // Placeholder item when no styles are returned
            if (list.isEmpty()) {
                styleAdapter.addData(DrawStyleBean())
            }

            // Only the style matching selectedStyleId sets the title and background. If none
            // matches, both stay unchanged.
            list.forEach { data ->
                if (data.drawStyleId == selectedStyleId) {
                    this@HotStyleActivity.setTitle("${data.styleName}")
                    val view = findViewById<ImageView>(R.id.iv_bg)!!
                    GlideUtil.loadImage(view, mContext, data.styleImage)
                }
            }
        }
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        loadArtworks(true)
        loadDrawStyles()
    }

    override fun initView(bundle: Bundle?) {
        findViewById<RecyclerView>(R.id.banner_view)!!.apply {
            layoutParams.height = bannerHeight
            layoutManager = GalleryManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = listAdapter

            val emptyView = layoutInflater.inflate(R.layout.view_empty_data_img, this, false)
            listAdapter.setEmptyView(emptyView)
            itemAnimator = null
            addItemDecoration(
                SuperOffsetDecoration.Builder(
                    layoutManager as LinearLayoutManager, this.context
                )
                    .setShowDividers(0)
                    .setMainAxisEdgeSpace(44f.dp2px())
                    .build()
            )
        }
        findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            layoutManager = CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = styleAdapter
            // Highlights whatever selectedStyleId holds at this point, before the style list has
            // loaded.
            styleAdapter.setSelectStyle(selectedStyleId)
            itemAnimator = null
            addItemDecoration(
                SuperOffsetDecoration.Builder(
                    layoutManager as LinearLayoutManager, this.context
                )
                    .setShowDividers(0)
                    .setCrossAxisEdgeSpace(40f.dp2px())
                    .setMainAxisSpace(resources.getDimensionPixelSize(com.chad.library.R.dimen.dp_10))
                    .setMainAxisEdgeSpace(30f.dp2px())
                    .build()
            )
        }
    }

    companion object {
        fun start(context: Context, selectedStyleId: Long) {
            val intent = Intent(context, HotStyleActivity::class.java)
            intent.putExtra("drawStyleId", selectedStyleId)
            context.startActivity(intent)
        }
    }
}
