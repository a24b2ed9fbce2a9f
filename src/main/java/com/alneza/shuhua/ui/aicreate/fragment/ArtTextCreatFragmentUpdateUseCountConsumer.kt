/*
 * Handles a VipStateInfo result by closing the progress dialog when isLoading is true. It then
 * resets the tv_art_create label and shows today's remaining uses in tv_day_work_count.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import android.text.Html
import android.widget.TextView
import com.maning.mndialoglibrary.MProgressDialog
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.VipStateInfo
import io.reactivex.rxjava3.functions.Consumer

class ArtTextCreatFragmentUpdateUseCountConsumer(
    private val isLoading: Boolean?,
    private val fragment: ArtTextCreatFragment
) : Consumer<VipStateInfo> {
    override fun accept(info: VipStateInfo) {
        // Close the loading dialog if one was shown
        if (isLoading != null) {
            if (isLoading) {
                MProgressDialog.dismissProgress()
            }
        }
        //刷新今日剩余使用次数
        //dayWorkCount - todayUsedWorkCount
        val count = info.dayWorkCount - info.todayUsedWorkCount.toInt()
        fragment.requireView().findViewById<TextView>(R.id.tv_art_create).text = "立即生成"
        if (count > 0) {
            fragment.requireView().findViewById<TextView>(R.id.tv_day_work_count).text =
                "今日剩余使用次数 $count 次"
        } else {
            fragment.requireView().findViewById<TextView>(R.id.tv_day_work_count).text =
                Html.fromHtml(fragment.resources.getString(R.string.text_no_create_count))
        }
    }
}
