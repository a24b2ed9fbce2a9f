/*
 * Runs when the member-info request succeeds. If flag is true it first closes the progress dialog,
 * and in every case it then sets the held bitmap on the activity's PhotoView.
 */
package com.alneza.shuhua.ui.artistic

import android.graphics.Bitmap
import com.github.chrisbanes.photoview.PhotoView
import com.maning.mndialoglibrary.MProgressDialog
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.VipStateInfo
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import io.reactivex.rxjava3.functions.Consumer

/**
 * 会员信息返回后关闭加载框并显示作品图片
 */
class ArtisticImageStateConsumer<T>(
    val flag: Boolean?,
    val activity: ArtisticCreateImageActivity,
    val bitmap: Bitmap,
) : Consumer<T> {
    override fun accept(t: T) {
        // Any item that is not a VipStateInfo makes this cast throw before the image is set.
        val vipStateInfo = t as VipStateInfo
        flag?.apply {
            if (this) {
                MProgressDialog.dismissProgress()
                Success(Unit)
            } else {
                OtherWise
            }
        }
        activity.apply {
            findViewById<PhotoView>(R.id.iv_artistic).setImageBitmap(bitmap)
        }
    }
}
