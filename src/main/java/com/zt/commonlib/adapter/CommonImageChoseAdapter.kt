/*
 * Shows a grid of chosen image paths, sizing each cell from the screen width and span, with a
 * trailing empty string standing for an add button. setImageData appends paths, then refreshList
 * drops or re-appends the add entry against maxChoseCount. The delete button removes its item,
 * refreshes the same way and reports the path to deleteCallback. getSelectorImageData returns the
 * list without the add entry.
 */
package com.zt.commonlib.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zt.commonlib.R
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.zt.commonlib.widget.decoration.UIUtils

class CommonImageChoseAdapter(
    val screenWidth: Int,
    val span: Int,
    val maxChoseCount: Int? = 1,
    val deleteCallback: ((String) -> Unit)? = null,
    ) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_rv_common_image_chose) {
    private val imageGap = UIUtils.dp2px(5)
    /**
     * Computed once at construction from screenWidth and span.
     */
    private var imageLength1 = getImageLength(span)



    // 列表末尾的空字符串作为添加按钮，超过最大数量时移除
    private fun refreshList() {
        try {
            // The trailing "" acts as the add button. Once the real images reach the limit the button is
            // dropped; otherwise it is moved to the end. With max 3 and 3 images, the button is
            // dropped.
            if (data.count { it.isNotEmpty() } >= maxChoseCount!!) {
                remove("")
            } else {
                remove("")
                addData("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataSetChanged()
        }
    }
    fun getSelectorImageData():List<String>{
        val list =  ArrayList<String>()
        list.addAll(data)
        // remove takes out only the first empty string.
        list.remove("")
        return list
    }
    fun setImageData(newData: Collection<String>) {
        try {
            addData(newData)
            refreshList()
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataSetChanged()
        }

    }




    override fun convert(helper: BaseViewHolder, item: String) {
        val params = helper.itemView.layoutParams
        // Cells are square, with imageLength1 on both sides.
        params.width = imageLength1

        params.height = imageLength1
        // The empty entry shows the add icon with its delete button hidden.
        if (TextUtils.isEmpty(item)) {
            helper.setVisible(R.id.btnDelete, false)
            helper.setImageResource(R.id.ivImage, R.mipmap.icon_common_image_add)
        } else {
            helper.setVisible(R.id.btnDelete, true)
            GlideUtil.loadRoundCornerImage(helper.getView<ImageView>(R.id.ivImage), context, item, UIUtils.dp2px(8))
        }
        ClickUtils.applyPressedViewScale(helper.getView<View>(R.id.btnDelete))
        ClickUtils.applyPressedBgDark(helper.getView<View>(R.id.btnDelete))
        // The delete handler is bound on every convert, including for the add entry, whose button
        // is hidden.
        ClickUtils.applySingleDebouncing(helper.getView<View>(R.id.btnDelete)) {
            remove(item)
            refreshList()
            deleteCallback?.let { it(item) } ?: OtherWise
        }
    }
    private fun getImageLength(span: Int): Int {
        // The span-1 gaps lie between cells: with screenWidth 1080, span 3 and a 15 px gap, each
        // side is (1080 - 2*15)/3 = 350 px.
        return (screenWidth - (span - 1) * imageGap) / span
    }

}
