/*
 * Shows a swipeable, horizontal pager of artwork detail pages, opened from a list screen through
 * start(). The caller's items travel as a JSON string in the intent. initData parses them back
 * with DrawListTypeToken, and lazyLoadData turns them into fragments and jumps to the tapped item.
 * Swiping near the end asks the view model for the next page, picking the request by
 * locationFromType. Results come back through artisticDetailListLiveData and are appended. pageNo
 * and loading are shared between the page callback, the result handler and dismissRefreshLoading.
 */
package com.alneza.shuhua.ui.star

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import app.quatevik.DrawWorkPagerAdapter
import com.jaeger.library.StatusBarUtil
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import app.shuhua.request.ArtLayoutMode
import com.alneza.shuhua.ui.star.viewmodel.StarDetailViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import app.artistic.detail.StarArtDetailFragment
import json.JsonUtil

class StarDetailActivity :
    BaseActivity<StarDetailViewModel, ViewDataBinding>() {

    /**
     * Holds the next page to request, not the last one loaded.
     */
    private var pageNo = 1

    private var startPosition = 0

    private var indexAreaType: Int = 0

    private var indexType: Int = 0

    private var drawStyleId = 0L

    private var otherUserId = 0L

    /**
     * Stays true from the moment a load is triggered until dismissRefreshLoading runs, so repeated
     * page selections near the end do not stack requests.
     */
    private var loading = false // 防止加载更多时重复加载

    /**
     * Cast without a null check, so the intent must carry this extra; start() always puts it.
     */
    private val locationFromType by lazy {
        intent.getSerializableExtra("locationFromType") as ArtLayoutMode
    }

    private val adapter by lazy { DrawWorkPagerAdapter(this) }

    /**
     * Set in initData and read in lazyLoadData, so initData must run first.
     */
    private lateinit var mDrawList: List<ArtisticDetailBean>

    override fun layoutId(): Int {
        return R.layout.activity_artistic_detail
    }

    override fun initStatusBar() {
        StatusBarUtil.setTransparentForImageView(mActivity, toolbar)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The caller passes the page it has already shown, so one is added. For example, 1 becomes
        // 2, the first page fetched here.
        pageNo = intent.getIntExtra("pageNo", 1) + 1
        startPosition = intent.getIntExtra("position", 0)
        mDrawList = JsonUtil.parseObject(intent.getStringExtra("drawList"), DrawListTypeToken())
        indexAreaType = intent.getIntExtra("indexAreaType", 0)
        indexType = intent.getIntExtra("indexType", 0)
        drawStyleId = intent.getLongExtra("drawStyleId", 0L)
        otherUserId = intent.getLongExtra("otherUserId", 0L)
    }

    override fun initView(savedInstanceState: Bundle?) {

        val viewpagerArt = findViewById<ViewPager2>(R.id.viewpager_artistic)!!

        viewpagerArt.run {
            isUserInputEnabled = true
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = this@StarDetailActivity.adapter
            offscreenPageLimit = 2
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Prefetches when the selected page is within four of the end. For example,
                    // with 20 items, selecting position 16 triggers a load (16 + 4 >= 20), but
                    // position 15 does not.
                    if (position + 4 >= this@StarDetailActivity.adapter.itemCount) {
                        if (loading) return
                        loading = true
                        // Each mode sends pageNo plus only the filters that mode uses. Modes not
                        // listed still set loading but send no request.
                        when (locationFromType) {
                            ArtLayoutMode.STAR_LIST -> {
                                viewModel.getStarDrawWorkList(
                                    pageNo,
                                    indexAreaType,
                                    indexType,
                                    drawStyleId
                                )
                            }
                            ArtLayoutMode.HOT_STYLE_LIST -> viewModel.getStarHotWorkList(
                                pageNo,
                                indexType,
                                drawStyleId
                            )
                            ArtLayoutMode.LOVE_LIST -> viewModel.getLoveList(pageNo)
                            ArtLayoutMode.COLLECT_LIST -> viewModel.getCollectList(pageNo)
                            ArtLayoutMode.OTHER_PEOPLE_DRAW -> viewModel.getOtherPeopleDrawList(
                                pageNo,
                                otherUserId
                            )
                            ArtLayoutMode.OTHER_PEOPLE_ALBUM -> viewModel.getOtherPeopleAlbumList(
                                pageNo,
                                otherUserId
                            )
                            ArtLayoutMode.OTHER_PEOPLE_ALL -> viewModel.getOtherPeopleAllList(
                                pageNo,
                                otherUserId
                            )
                            else -> {}
                        }
                    }
                }
            })
        }

    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        val viewpagerArt = findViewById<ViewPager2>(R.id.viewpager_artistic)!!
        applyDraws(true, mDrawList)
        val size = adapter.itemCount
        // An out-of-range position leaves the pager on its first page.
        if (startPosition in 0 until size) viewpagerArt.setCurrentItem(startPosition, false)
    }

    /**
     * Only a non-empty result advances pageNo, so an empty or null reply adds nothing and the same
     * page is asked for next time.
     */
    private fun handleLoadResult(artisticList: List<ArtisticDetailBean>?) {
        if (!artisticList.isNullOrEmpty()) {
            applyDraws(false, artisticList.toList())
            pageNo++
        }
    }

    /**
     * Builds one fragment per item and either replaces the adapter's data or appends to it. A null
     * or empty list changes nothing.
     */
    private fun applyDraws(isResh: Boolean, list: List<ArtisticDetailBean>?) {
        if (!list.isNullOrEmpty()) {
            val fragments = ArrayList<StarArtDetailFragment>()
            list.forEachIndexed { index, it ->
                fragments.add(StarArtDetailFragment.newInstance(it, index))
            }

            // 刷新时替换数据，否则追加到末尾
            val result = if (isResh)
                // The replace happens here, while the Success value is being built. The Success
                // branch below then only reads the data and does nothing more.
                Success(adapter.setNewData(fragments)) else
                OtherWise
            when (result) {
                is Success<*> -> result.data
                OtherWise -> adapter.addList(fragments)
            }
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.artisticDetailListLiveData.observe(this) {
            handleLoadResult(it)
        }
    }

    override fun dismissRefreshLoading() {
        super.dismissRefreshLoading()
        loading = false
    }

    companion object {
        /**
         * The list is sent as a JSON string, and initData parses it back with DrawListTypeToken.
         * pageNo should be the page the list ends on, because the activity fetches the page after
         * it.
         */
        fun start(
            context: Context,
            drawList: List<ArtisticDetailBean>,
            pageNo: Int,
            position: Int,
            locationFromType: ArtLayoutMode,
            indexAreaType: Int,
            indexType: Int,
            drawStyleId: Long?,
            otherUserId: Long
        ) {
            val intent = Intent(context, StarDetailActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("pageNo", pageNo)
            intent.putExtra("drawList", JsonUtil.toJsonString(drawList))
            intent.putExtra("indexAreaType", indexAreaType)
            intent.putExtra("indexType", indexType)
            intent.putExtra("drawStyleId", drawStyleId)
            intent.putExtra("locationFromType", locationFromType)
            intent.putExtra("otherUserId", otherUserId)
            context.startActivity(intent)
        }
    }
}
