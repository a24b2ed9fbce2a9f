package app.artistic.detail

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import rxhttp.RxHttpPlugins

/**
 * 创建XPopup监听器实现
 */
class PollPopupListener : SimpleCallback() {
    /**
     * The base onDismiss runs first, then RxHttpPlugins.cancelAll is called with the
     * "getCreateDrawWorkDetail_Home_Poll" tag.
     */
    override fun onDismiss(view: BasePopupView?) {
        super.onDismiss(view)
        RxHttpPlugins.cancelAll("getCreateDrawWorkDetail_Home_Poll")
    }
}
