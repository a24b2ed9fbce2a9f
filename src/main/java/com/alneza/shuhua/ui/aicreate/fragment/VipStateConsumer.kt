/*
 * Decides, from the user's daily work counts, whether to start an AI drawing creation or to check
 * the member offer instead. With free creations left, it reads the fragment's current mode,
 * picture size, styles, artists and text and passes them to the view model's createAIDrawWork.
 * Otherwise it requests opened-member info, whose result goes to VipNewInfoCreateConsumer and from
 * there to the day-card offer.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import android.widget.EditText
import app.shuhua.request.OpenedMemberErrorShowHandler
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import io.reactivex.rxjava3.functions.Consumer

class VipStateConsumer constructor(private val isLoading: Boolean?, private val fragment: ArtTextCreatFragment) : Consumer<VipStateInfo> {
    override fun accept(it: VipStateInfo) {
        when (this.isLoading) {
            true -> {
                MProgressDialog.dismissProgress()
                Success(Unit)
            }
            else -> OtherWise
        }

        // For example, 5 allowed and 3 used gives 2, so the work is created; 5 and 5 gives 0, and
        // 5 and 6 gives -1, and both of these take the member path.
        val freeCount = it.dayWorkCount - it.todayUsedWorkCount

        // With creations left today the work is created directly, otherwise the member offer is checked
        when (freeCount > 0) {
            true -> {
                // Only checked style types are sent; an empty selection still passes an empty
                // list.
                val styles = fragment.mAdapterType.data.toList().filter {
                    it.isCheck
                }
                fragment.viewModel.createAIDrawWork(
                        fragment.mAdapterMode.getItem(fragment.mAdapterMode.selectPosition),
                        fragment.mAdapterPicSize.getItem(fragment.mAdapterPicSize.selectPosition),
                        styles,
                        fragment.mAdapterSelectStyle.data,
                        fragment.mAdapterSelectArtist.data,
                        fragment.requireView().findViewById<EditText>(R.id.ed_content).text.toString()
                )
                Success(Unit)
            }
            else -> OtherWise
        }.let {
            when(it){
                is Success<*> -> it.data
                OtherWise -> {
                    fragment?.mContext?.let { acitvity ->
                        UserApi.openedMemberInfoOb.life(acitvity)
                                .subscribe(VipNewInfoCreateConsumer(acitvity, fragment),
                                        OpenedMemberErrorShowHandler)
                    }
                }
            }
        }


    }
}
