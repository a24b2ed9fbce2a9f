// Replacement of BannerViewPager's adapter (com.zhpan.bannerview, not served): one page per item,
// laid out from getLayoutId and filled by bindData.
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    internal var items: List<T> = emptyList()

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun bindData(holder: BaseViewHolder<T>?, data: T?, position: Int, pageSize: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder<T>(
        LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
    )

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) =
        bindData(holder, items[position], position, items.size)

    /**
     * The plain item count; the real adapter reports a larger one when it loops.
     */
    override fun getItemCount() = items.size
}
