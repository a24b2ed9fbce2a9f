/*
 * Keeps one app-wide cache of data loaded from the backend (draw styles, well-known words, music
 * resource files, high-definition artwork images, H5 config and share info) and passes results to
 * callers through callbacks instead of observable state. Most load methods first check their
 * in-memory field. Only on a miss, or when a refresh is forced, do they start the request through
 * launchGo. Its success block fills the cache and invokes the callback, and its error block either
 * reports the error or returns a fallback. Because the companion hands out one lazily created
 * instance, these caches last as long as that instance does.
 */
package com.alneza.shuhua.ui.application

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.maning.mndialoglibrary.MProgressDialog
import com.alneza.shuhua.bean.AppH5Info
import com.alneza.shuhua.bean.ArtisticHdBean
import com.alneza.shuhua.bean.ArtisticOrderBean
import com.alneza.shuhua.bean.ArtisticPriceBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.bean.ResourceFileBean
import com.alneza.shuhua.bean.WellKnownWordBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.CommonApi
import com.alneza.shuhua.network.api.OrderApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean
import com.zt.commonlib.base.BaseApplication
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.ext.mmkvGet
import toast.ToastUtils2

/**
 * The caches are instance fields, so every screen that goes through the companion accessors shares
 * the same lists and values.
 */
class AppViewModel(val app: BaseApplication) : BaseViewModel() {

    companion object {
        /**
         * Stays null until the first initInstance call; nothing shown here resets it, so the
         * instance is never replaced.
         */
        private var sInstance: AppViewModel? = null

        /**
         * The first call creates the single instance from BaseApplication.get(). (An
         * `apply { ... }.instance` form on the companion never ran its block and returned null.)
         */
        fun initInstance(): AppViewModel? {
            if (sInstance == null) {
                sInstance = AppViewModel(BaseApplication.get())
            }
            return sInstance
        }

        /**
         * Every other accessor below routes through this synchronized method, which locks on the
         * companion; the !! cannot fail with the shown initInstance, since it assigns before
         * returning.
         */
        @Synchronized
        fun getInstanceOrThrow(): AppViewModel = initInstance()!!

        /** The names the screens use for the same single instance. */
        fun getInstance(): AppViewModel = getInstanceOrThrow()

        val instance: AppViewModel
            /**
             * The JvmName gives Java callers instance() rather than a getInstance() getter, which
             * would clash with the getInstance function above.
             */
            @JvmName("instance") get() = getInstanceOrThrow()

        fun get(): AppViewModel = getInstanceOrThrow()

    }

    private val wellKnownWords = ObservableArrayList<WellKnownWordBean>()

    /** 画风 */
    private val drawStyles = ObservableArrayList<DrawStyleBean>()

    /** 音乐资源文件列表 */
    private val resourceFiles = ObservableArrayList<ResourceFileBean>()

    /** 作品高清图 */
    private val artisticHdImages = ObservableArrayList<ArtisticHdBean>()

    /** App的H5配置信息 */
    private val appH5Info = ObservableField<AppH5Info>()

    /** 分享信息 */
    private var shareInfo: JSShareInfoBean? = null

    /**
     * A non-empty cache short-circuits the request; if the API returns nothing or fails, the list
     * stays empty and the next call fetches again.
     */
    fun loadDrawStyles(resultList: (List<DrawStyleBean>) -> Unit) {
        // 缓存
        if (drawStyles.size > 0) resultList.invoke(drawStyles) else launchGo(
            {
                ArtisticApi.getDrawStyleList(1, null, 31).run {
                    // The callback receives the live ObservableArrayList held in the cache, not a
                    // separate copy.
                    drawStyles.addAll(toList())
                    resultList.invoke(drawStyles)
                }
            },
            { // 错误
                resultList.invoke(mutableListOf())
            },
            {},
            true)
    }

    /**
     * With the default no-op callback, a caller can use this just to warm or refresh the cache; on
     * error the callback gets the current list, which may be stale or empty.
     */
    fun loadWellKnownWords(
        forceRefresh: Boolean,
        resultList: (List<WellKnownWordBean>) -> Unit = {}
    ) {
        // 缓存
        if (wellKnownWords.size > 0 && !forceRefresh) resultList.invoke(wellKnownWords)
        else launchGo(
            {
                // The new results replace whatever the list already holds, including when
                // forceRefresh is true.
                val words = CommonApi.getWellKnownWord()
                // Clearing first keeps a forced refresh from appending duplicates to the previous
                // results.
                wellKnownWords.clear()
                wellKnownWords.addAll(words)
                resultList.invoke(wellKnownWords)
            },
            { // 错误
                resultList.invoke(wellKnownWords)
            },
            {},
            false)
    }

    /**
     * A null field means the config has not been fetched; on failure the callback is never invoked
     * and only the shared error dialog is posted.
     */
    fun loadAppH5Info(
        showLoading: Boolean,
        callback: ((AppH5Info) -> Unit)? = null
    ) {
        if (appH5Info.get() == null) {
            // The dialog is attached to the current top activity; the third launchGo block
            // dismisses it under the same showLoading check, whatever the outcome.
            if (showLoading) MProgressDialog.showProgress(ActivityUtils.getTopActivity(), "")
            launchGo(
                {
                    CommonApi.getAppH5Info().run {
                        appH5Info.set(this)
                        callback?.invoke(this)
                    }
                },
                { // 错误
                    defUI.errorDialog.postValue(it.errorMsg)
                },
                {
                    if (showLoading) MProgressDialog.dismissProgress()
                },
                false)
        } else callback?.invoke(appH5Info.get()!!)
    }

    /**
     * 画作高清图
     */
    fun loadArtisticHdImage(
        context: Context,
        drawWorkId: Long,
        result: (ArtisticHdBean) -> Unit
    ) {
        // The dialog is requested for both cache hits and misses, so each path below dismisses it
        // itself.
        ThreadUtils.runOnUiThread {
            showArtisticHdLoading(context)
        }
        // 先读缓存
        artisticHdImages.find { it.drawWorkId?.toLong() == drawWorkId }?.run {
            // Lookup compares drawWorkId as a Long; entries whose drawWorkId is null never match.
            MProgressDialog.dismissProgress() // 加载了就隐藏
            result.invoke(this)
        } ?: launchGo(
            {
                ArtisticApi.getSingleDrawWorkHdImage(drawWorkId).run {
                    // Example: the first call for id 42 fetches and appends an entry with
                    // drawWorkId 42, and a second call finds that entry and returns without a
                    // request.
                    artisticHdImages.add(this)
                    MProgressDialog.dismissProgress()
                    result.invoke(this)
                }
            },
            { // 获取错误
                // On failure the result callback is not called, so the caller gets no value, only
                // the toast.
                MProgressDialog.dismissProgress()
                ToastUtils2.show(it.errorMsg)
            },
            {},
            false)
    }

    /**
     * 查看其他作品的高清图
     */
    fun loadArtisticOtherHdImage(
        context: Context,
        drawWorkId: Long,
        result: (ArtisticHdBean) -> Unit
    ) {
        // Shares the artisticHdImages cache with loadArtisticHdImage, so an image fetched by
        // either method satisfies a later call to both for the same id.
        ThreadUtils.runOnUiThread {
            showArtisticOtherHdLoading(context)
        }
        // 先读缓存
        artisticHdImages.find { it.drawWorkId?.toLong() == drawWorkId }?.run {
            MProgressDialog.dismissProgress() // 加载了就隐藏
            result.invoke(this)
        } ?: launchGo(
            {
                ArtisticApi.getSingleOtherDrawWorkHdImage(drawWorkId).run {
                    artisticHdImages.add(this)
                    MProgressDialog.dismissProgress()
                    result.invoke(this)
                }
            },
            { // 获取错误
                MProgressDialog.dismissProgress()
                ToastUtils2.show(it.errorMsg)
            },
            {},
            false)
    }

    /** 购买作品 */
    fun createDrawWorkOrder(
        drawWorkId: Long,
        callDrawOrder: (ArtisticPriceBean, ArtisticOrderBean) -> Unit
    ) {
        // No cache is used; each call makes a new order.
        MProgressDialog.showProgress(ActivityUtils.getTopActivity(), "创建订单...")
        launchGo(
            {
                // The price is fetched before the order is created in the same coroutine, so a
                // failed price request means no order is created; the callback runs only after
                // both succeed.
                val price = ArtisticApi.getDrawWorkPrice(drawWorkId)
                val drawOrderBean = OrderApi.createDrawWorkOrder(drawWorkId)
                callDrawOrder.invoke(price, drawOrderBean)
            },
            { // 创建失败
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {
                MProgressDialog.dismissProgress()
            },
            false)
    }

    /**
     * Same pattern as loadDrawStyles: a non-empty cache is returned directly, and errors yield an
     * empty list while leaving the cache empty for a retry.
     */
    fun loadMusicList(resultList: (List<ResourceFileBean>) -> Unit) {
        // 先读缓存
        if (resourceFiles.size > 0) resultList.invoke(resourceFiles)
        else launchGo(
            {
                CommonApi.getMultiResourceFileList(1).run {
                    resourceFiles.addAll(toList())
                    resultList.invoke(resourceFiles)
                }
            },
            {
                resultList.invoke(mutableListOf())
            },
            {},
            true)
    }

    fun loadShareInfo(
        context: Context,
        result: (JSShareInfoBean) -> Unit
    ) {
        // 先读缓存，然后判断缓存是否匹配，不匹配就重新获取，因为可能换用户
        if (shareInfo != null) {
            // The cache counts only if it was stamped with the user id now stored under "userId"
            // in MMKV; a different id forces a refetch.
            if (mmkvGet().decodeLong("userId") == shareInfo!!.userId) {
                result.invoke(shareInfo!!)
            } else {
                ThreadUtils.runOnUiThread {
                    showShareInfoLoading(context)
                }
                launchGo(
                    {
                        val list = UserApi.getMyReferralInfo()
                        // An empty result gives the callback a new default bean and leaves the old
                        // cached entry in place, so the next call refetches as well.
                        if (list.isNullOrEmpty()) result.invoke(JSShareInfoBean())
                        else {
                            shareInfo = list[0]
                            // Stamping the entry with the current user id is what lets the check
                            // above detect a user switch later.
                            shareInfo!!.userId = mmkvGet().decodeLong("userId")
                            result.invoke(shareInfo!!)
                        }
                    },
                    {
                        ToastUtils2.show(it.errorMsg)
                    },
                    { MProgressDialog.dismissProgress() },
                    true)
            }
        } else {
            // No cached entry yet, so the info is always fetched, with the same stamping and
            // empty-list handling as the mismatch branch.
            ThreadUtils.runOnUiThread {
                showShareInfoLoading(context)
            }
            launchGo(
                {
                    MProgressDialog.dismissProgress()
                    val list = UserApi.getMyReferralInfo()
                    if (list.isNullOrEmpty()) result.invoke(JSShareInfoBean())
                    else {
                        shareInfo = list[0]
                        shareInfo!!.userId = mmkvGet().decodeLong("userId")
                        result.invoke(shareInfo!!)
                    }
                },
                {
                    MProgressDialog.dismissProgress()
                    ToastUtils2.show(it.errorMsg)
                },
                {},
                true)
        }
    }

    /**
     * Not cached; each call hits the API and returns the first element or a default bean.
     */
    fun shareHomePageReferralInfo(
        drawWorkId: Long,
        result: (JSShareInfoBean) -> Unit
    ) {
        launchGo(
            {
                val list = UserApi.shareHomePageReferralInfo(drawWorkId)
                if (list.isNullOrEmpty()) result.invoke(JSShareInfoBean())
                else result.invoke(list[0])
            },
            {
                // On failure the callback is not invoked; only the shared dialog event is fired,
                // with no message passed.
                defUI.showDialog.call()
            },
            {},
            true)
    }

    private fun showShareInfoLoading(context: Context) {
        MProgressDialog.showProgress(context, "正在获取分享信息")
    }

    /**
     * Both high-definition image helpers show the same text; the load methods above dismiss the
     * dialog on every path.
     */
    private fun showArtisticHdLoading(context: Context) {
        MProgressDialog.showProgress(context, "正在获取高清图")
    }

    private fun showArtisticOtherHdLoading(context: Context) {
        MProgressDialog.showProgress(context, "正在获取高清图")
    }
}
