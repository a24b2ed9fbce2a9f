/*
 * Bottom popup that lists StringFunction items in a RecyclerView and reports the tapped one. The
 * adapter is built lazily, with a click listener that dismisses the popup and then passes the
 * clicked item to select, if one is given. onCreate sets up a linear list with a divider
 * decoration, registers an empty-state layout and loads customList. customList is read only there,
 * so reassigning it after creation does not refresh the list.
 */
package com.zt.commonlib.dialog

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.zt.commonlib.R
import com.zt.commonlib.dialog.adapter.CustomListPartAdapter
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration

/**
 * 描述：自定义选项
 */
class CustomListBottomDialog(
    context: Context,
    var customList: MutableList<CustomListPartAdapter.StringFunction>? = null,
    val select: ((CustomListPartAdapter.StringFunction) -> Unit)? = null
) :
    BottomPopupView(context) {

    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recyclerView)!! }
    private val mAdapter: CustomListPartAdapter by lazy {
        CustomListPartAdapter().apply {
            setOnItemClickListener { _, _, i ->
                dismiss()
                // getItem(i) reads the adapter's current data at the clicked position; when select
                // is null the popup just closes.
                select?.let { this@apply.getItem(i).let { item -> it.invoke(item) } }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.comm_dialog_bottom_custom_list
    }

    override fun onCreate() {
        super.onCreate()
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            // The cast holds because layoutManager was set to a LinearLayoutManager just above;
            // the divider spacing is the dp_0_5 dimension converted to pixels.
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
        // The empty view is registered before any data, so a null customList leaves the adapter
        // empty and shows that view.
        mAdapter.setEmptyView(R.layout.comm_view_empty_data_custom)
        // setList hands the whole customList to the adapter at once; a null list skips this call.
        customList?.let { mAdapter.setList(it) }
    }
}
