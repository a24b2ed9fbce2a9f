// Replacement of BannerViewPager (com.zhpan.bannerview, not served): a ViewPager2 that turns to the
// next page every interval and starts over after the last one. Only the members the app calls; no
// page indicator is drawn.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.widget.ViewPager2

class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val pager = ViewPager2(context).also { addView(it, LayoutParams(-1, -1)) }
    private var adapter: BaseBannerAdapter<T>? = null
    private var interval = 3000L
    private var autoPlay = true
    private val turnPage = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            postDelayed(this, interval)
        }
    }

    /**
     * Only ON_DESTROY stops the turning here; the real BannerViewPager also stops on pause and
     * restarts on resume.
     */
    fun registerLifecycleObserver(lifecycle: Lifecycle) = apply {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) removeCallbacks(turnPage)
        })
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>) = apply { this.adapter = adapter }

    fun setIndicatorVisibility(visibility: Int) = this

    fun setInterval(interval: Int) = apply { this.interval = interval.toLong() }

    /** The page turn uses ViewPager2's own scroll animation. */
    fun setScrollDuration(duration: Int) = this

    fun setAutoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }

    fun create(data: List<T>) {
        adapter?.let {
            it.items = data
            pager.adapter = it
        }
        removeCallbacks(turnPage)
        if (autoPlay) postDelayed(turnPage, interval)
    }

    /**
     * Turning is not restarted when the view is attached again, as the real view does with
     * autoplay on.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(turnPage)
        super.onDetachedFromWindow()
    }
}
