/*
 * Hosts the album list fragment built with 999 in layout_container under the draft-box title, and
 * shows a delete button only while EventBus messages say so. useEventBus returns true to opt into
 * delivery of events to onEventBoolMsg, which toggles the button on code 1016. A click asks the
 * same fragment to delete its selected entries.
 */
package com.alneza.shuhua.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.FragmentUtils
import com.alneza.shuhua.R
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.event.MessageEvent
import app.mine.album.MineAlbumListFragment
import org.greenrobot.eventbus.Subscribe

/**
 *  草稿箱 - 画列表
 */
class DraftDrawListActivity : BaseActivity<NoViewModel, ViewDataBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DraftDrawListActivity::class.java))
        }
    }

    override fun layoutId(): Int = R.layout.activity_draft_draw_list

    override fun initData(bundle: Bundle?) {
    }

    override fun initView(bundle: Bundle?) {
        setTitle("草稿箱")
        // First access to draftFragment creates it here; onDeleteClick later uses this same
        // instance.
        FragmentUtils.add(supportFragmentManager, draftFragment, R.id.layout_container)
    }

    /**
     * Being lazy, one instance is created per activity, even though it is declared after initView.
     */
    private val draftFragment by lazy {
        MineAlbumListFragment.newAlbumInstance(999)
    }

    override fun initListener(bundle: Bundle?) {
        findViewById<LinearLayout>(R.id.btn_mine_delete)!!.setOnClickListener { onDeleteClick(it) }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe
    fun onEventBoolMsg(msg: MessageEvent<Boolean>) {
        // Other codes are ignored; GONE hides the button without keeping its space.
        when (msg.code) {
            1016 -> {
                if (msg.data) {
                    findViewById<LinearLayout>(R.id.btn_mine_delete)!!.visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.btn_mine_delete)!!.visibility = View.GONE
                }
            }
        }
    }

    private fun onDeleteClick(it: View?) {
        // The clicked view is not used; deletion is left entirely to the fragment.
        draftFragment.deleteSelected()
    }
}
