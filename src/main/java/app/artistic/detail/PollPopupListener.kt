package app.artistic.detail

import com.lxj.xpopup.core.BasePopupView
import oc.i_2
import rxhttp.r_2

/**
 * 创建XPopup监听器实现
 */
class PollPopupListener : i_2() {
    /**
     * The base g runs first, then r_2.b is called with the "getCreateDrawWorkDetail_Home_Poll"
     * tag.
     */
    override fun g(view: BasePopupView?) {
        super.g(view)
        r_2.b("getCreateDrawWorkDetail_Home_Poll")
    }
}
