/*
 * Bottom sheet that lists the given music resources in a vertical RecyclerView. Tapping an entry
 * hands that ResourceFileBean to docCall and then closes the sheet. The list is handed to the
 * adapter once, in onCreate. Every dismissal, whether from a tap or otherwise, calls the adapter's
 * resumeAllListeners first.
 */
package com.alneza.shuhua.dialog

import com.blankj.utilcode.util.ScreenUtils
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MusicResourceAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ResourceFileBean
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration

/*
* 音频资源
* */
class DialogMusicResource(
    context: Context,
    val musicList: List<ResourceFileBean>,
    val docCall: (documentInfo: ResourceFileBean) -> Unit,
) : BottomPopupView(context) {

    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView)!! }
    /**
     * docCall runs before dismiss, so the caller gets the chosen item before the sheet starts
     * closing.
     */
    private val mAdapter by lazy {
        MusicResourceAdapter {
            docCall(it)
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
        mRecyclerView.adapter = mAdapter
        // Needs the layout manager set just above, because the builder casts it to
        // LinearLayoutManager. Edges get 20dp across and 10dp along the list, with 20dp between
        // items.
        mRecyclerView.addItemDecoration(
            SuperOffsetDecoration.Builder(
                mRecyclerView.layoutManager as LinearLayoutManager,
                mRecyclerView.context
            )
                .setShowDividers(0)
                .setCrossAxisEdgeSpace(dp2px(20f))
                .setMainAxisEdgeSpace(dp2px(10f))
                .setMainAxisSpace(dp2px(20f))
                .build()
        )
        mRecyclerView.itemAnimator = null
        mAdapter.setList(musicList)
    }

    override fun onDismiss() {
        // Runs before the base dismissal logic on every close path, not only after an item tap.
        mAdapter.resumeAllListeners()
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_music_resource

    /**
     * Bottom sheet height is 45% of the ScreenUtils.getAppScreenHeight() value, e.g. 2000 gives 900 px.
     */
    override fun getPopupHeight(): Int = (ScreenUtils.getAppScreenHeight() * 0.45).toInt()
}
