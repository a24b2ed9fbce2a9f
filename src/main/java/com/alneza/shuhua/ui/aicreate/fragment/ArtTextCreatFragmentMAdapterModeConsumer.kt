/*
 * Handles the membership result for a tapped model item in AIModeAdapter. It closes the progress
 * dialog when isLoading is true, then either selects the item at position or offers membership.
 * For any memberType other than 2, a confirm popup runs in the fragment's lifecycleScope and
 * starts OpenVipActivity if confirmed.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import androidx.lifecycle.lifecycleScope
import com.maning.mndialoglibrary.MProgressDialog
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.ui.aicreate.adapter.AIModeAdapter
import com.alneza.shuhua.ui.vip.OpenVipActivity
import com.zt.commonlib.ext.showConfirmPopup
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.launch

class ArtTextCreatFragmentMAdapterModeConsumer(
    private val isLoading: Boolean?,
    private val adapter: AIModeAdapter,
    private val position: Int,
    private val fragment: ArtTextCreatFragment
) : Consumer<VipStateInfo> {
    override fun accept(info: VipStateInfo) {
        // Close the loading dialog if one was shown
        if (isLoading != null) {
            // A null isLoading is treated like false, so the dialog is left open.
            if (isLoading) {
                MProgressDialog.dismissProgress()
            }
        }
        //验证会员
        if (info.memberType == 2) {
            // Items whose drawStyleId is 0 are never selected, and selectPosition keeps its
            // previous value.
            if (adapter.getItem(position).drawStyleId != 0L) {
                adapter.selectPosition = position
            }
        } else {
            fragment.lifecycleScope.launch {
                // 首先获取 mContext 并空安全处理
                val activityContext = fragment.mContext ?: return@launch

                // 调用确认弹窗，这是一个挂起函数
                if (
                    showConfirmPopup(
                        activityContext,
                        "提示",
                        "当前模型需要会员才能享用，是否开通",
                        "取消", "开通"
                    )
                ) {
                    // 如果用户点击了确定，跳转到开通VIP界面
                    OpenVipActivity.start(activityContext)
                }
            }
        }
    }
}
