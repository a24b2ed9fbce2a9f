/*
 * Receives the member info fetched after a work's image loads, optionally dismisses the progress
 * dialog, and then shows that bitmap in the activity's iv_collect.
 */
package com.alneza.shuhua.ui.artistic

import android.graphics.Bitmap
import com.maning.mndialoglibrary.MProgressDialog
import com.alneza.shuhua.bean.VipStateInfo
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.activity_artistic_save.*

class ArtisticSaveVipCallback(
    private val flag: Boolean?,
    private val activity: ArtisticSaveActivity,
    private val bitmap: Bitmap
) : Consumer<VipStateInfo> {
    override fun accept(info: VipStateInfo) {
        // A null or false flag skips the dismiss. The activity passes false.
        flag?.apply {
            if (this) {
                MProgressDialog.dismissProgress()
            }
        }

        activity.iv_collect.setImageBitmap(bitmap)
    }

}
