// Replacement of BannerViewPager's view holder (com.zhpan.bannerview, not served).
package com.zhpan.bannerview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun setText(viewId: Int, text: String?) {
        itemView.findViewById<TextView>(viewId)?.text = text
    }
}
