/*
 * Centered popup with the same list behaviour as the bottom variant. Its adapter is built lazily,
 * and an item click dismisses the popup and then calls select with the tapped item. onCreate wires
 * a linear list, a cyan divider decoration, an empty view and customList. It differs in its layout
 * and in getMaxWidth, which caps the width at 80 percent of the default when no explicit maxWidth
 * is set.
 */
package com.zt.commonlib.dialog

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.CenterPopupView
import com.zt.commonlib.R
import com.zt.commonlib.dialog.adapter.CustomListPartAdapter
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration

/**
 * 描述：自定义选项
 */
class CustomListCenterDialog(
    context: Context,
    var customList: MutableList<CustomListPartAdapter.StringFunction>? = null,
    val select: ((CustomListPartAdapter.StringFunction) -> Unit)? = null
) : CenterPopupView(context) {

    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recyclerView)!! }
    private val mAdapter: CustomListPartAdapter by lazy {
        CustomListPartAdapter().apply {
            setOnItemClickListener { _, _, i ->
                dismiss()
                // Dismissal happens before the callback, so select runs after the popup has begun
                // closing; a null select skips reporting.
                select?.let { this@apply.getItem(i).let { item -> it.invoke(item) } }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.comm_dialog_center_custom_list
    }

    override fun onCreate() {
        super.onCreate()
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addItemDecoration(
                SuperOffsetDecoration.Builder(
                    layoutManager as LinearLayoutManager,
                    context
                )
                    .setShowDividers(2)
                    .setMainAxisSpace(resources.getDimensionPixelSize(R.dimen.dp_0_5))
                    .setDividerColor(Color.CYAN)
                    .build()
            )
        }
        mAdapter.setEmptyView(R.layout.comm_view_empty_data_custom)
        // customList is read only here, so later reassignment of the property does not update the
        // shown items.
        customList?.let { mAdapter.setList(it) }
    }

    override fun getMaxWidth(): Int {
        //处理宽度
        var maxWidth = popupInfo.maxWidth
        // Zero is treated as unset. For example, a default of 1000 px becomes (1000 *
        // 0.8f).toInt() = 800.
        if (maxWidth == 0) {
            maxWidth = (super.getMaxWidth() * 0.8f).toInt()
        }
        // A non-zero popupInfo.maxWidth is returned unchanged, even if it is wider than the
        // default.
        return maxWidth
    }
}
