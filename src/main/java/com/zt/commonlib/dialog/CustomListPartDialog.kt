/*
 * Shows a list of StringFunction items in a partial-shadow popup, and tapping a row closes the
 * popup and passes that item to select. onCreate sets up the RecyclerView, its divider, the empty
 * view and then the data, and it is the only place customList is read.
 */
package com.zt.commonlib.dialog

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.zt.commonlib.R
import com.zt.commonlib.dialog.adapter.CustomListPartAdapter
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration

class CustomListPartDialog(
    context: Context,
    var customList: List<CustomListPartAdapter.StringFunction>? = null,
    val select: ((CustomListPartAdapter.StringFunction) -> Unit)? = null
) : PartShadowPopupView(context) {

    /**
     * This is resolved on first use, so it is only valid after the layout from getImplLayoutId is
     * inflated, and the !! throws if that layout lacks the id.
     */
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView)!! }
    private val mAdapter by lazy {
        CustomListPartAdapter().apply {
            setOnItemClickListener { _, _, position ->
                dismiss()
                select?.invoke(getItem(position))
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.comm_dialog_part_custom_list
    }

    override fun onCreate() {
        super.onCreate()
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            //自定义分割线
            addItemDecoration(
                SuperOffsetDecoration.Builder(layoutManager as LinearLayoutManager, context)
                    .setShowDividers(2)
                    .setMainAxisSpace(resources.getDimensionPixelSize(R.dimen.dp_0_5))
                    .setDividerColor(Color.CYAN)
                    .build()
            )
        }
        mAdapter.setEmptyView(R.layout.comm_view_empty_data_custom)
        // A null list leaves the adapter empty, so the empty view set above is shown.
        customList?.let { mAdapter.setList(it) }
    }
}
