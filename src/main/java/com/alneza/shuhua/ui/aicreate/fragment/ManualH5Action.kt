/*
 * Opens the page from AppH5Info.manualPage in CustomWebViewActivity; with a null mContext nothing
 * opens.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import com.alneza.shuhua.bean.AppH5Info
import com.alneza.shuhua.ui.web.CustomWebViewActivity

class ManualH5Action constructor(val fragment: ArtTextCreatFragment) : (AppH5Info) -> Unit {
    override fun invoke(it: AppH5Info) {
        fragment?.mContext?.let { activity ->
            CustomWebViewActivity.start(activity, it.manualPage, "创作手册")
        }
    }

}
