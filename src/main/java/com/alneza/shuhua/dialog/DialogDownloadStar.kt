/*
 * Shows a bottom popup with three ways to download an artwork: a standard image with a watermark,
 * an HD image saved to the gallery, and a business HD image whose details are recorded locally.
 * Each button asks for storage permission first and acts only once it is granted. The HD and
 * business buttons then branch on locationFromType: DOWNLOAD_LIST works download directly, while
 * star-list and other-people works need additionalBean.isCanDownload to be 1, and otherwise open a
 * purchase dialog that calls callBuyerBack before downloading. Most successful paths dismiss this
 * popup.
 */
package com.alneza.shuhua.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ImageBusinessInfo
import com.alneza.shuhua.ui.application.AppViewModel
import com.zt.commonlib.ext.formatInt
import com.zt.commonlib.utils.glideutil.GlideUtil
import app.shuhua.request.ArtLayoutMode
import app.watermark.WatermarkUtils

/**
 * userUnionId defaults to 0 and is only used by the standard download watermark; downloadSuccess
 * fires only after a business HD image has been saved and recorded.
 */
class DialogDownloadStar(
    context: Context,
    val artisticDetailBean: ArtisticDetailBean,
    val additionalBean: ArtisticDetailAdditionalBean,
    val userUnionId: Long = 0L,
    val locationFromType: ArtLayoutMode,
    val callBuyerBack: () -> Unit,
    val downloadSuccess: () -> Unit
) : BottomPopupView(context) {

    /**
     * These views are resolved lazily on first access, which happens in onCreate after the layout
     * is inflated; the !! throws if the layout lacks the id.
     */
    private val mBtnDownloadCus: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_download_cus)!! }
    private val mBtnDownloadHD: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_download_hd)!! }
    private val mBtnDownloadBusiness: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_download_business)!! }
    private val mBtnClose: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_close)!! }
    private val mTvDownloadPrice: TextView by lazy { findViewById<TextView>(R.id.tv_download_price)!! }

    /**
     * Created on first access by VipDialogProvider, so the VIP popup is not built unless something
     * reads this property.
     */
    private val mVipDialog: BasePopupView by lazy(VipDialogProvider(context))

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_download_star
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // The price label is shown only for the four star-list and other-people modes;
        // DOWNLOAD_LIST and any other mode hide it.
        when (locationFromType) {
            ArtLayoutMode.DOWNLOAD_LIST -> {
                mTvDownloadPrice.visibility = View.GONE
            }

            ArtLayoutMode.STAR_LIST,
            ArtLayoutMode.OTHER_PEOPLE_DRAW,
            ArtLayoutMode.OTHER_PEOPLE_ALBUM,
            ArtLayoutMode.OTHER_PEOPLE_ALL -> {
                mTvDownloadPrice.text =
                    Html.fromHtml(
                        resources.getString(
                            R.string.text_score_download_dialog_1,
                            artisticDetailBean.downloadPrice.toDouble().formatInt()
                        )
                    )
                mTvDownloadPrice.visibility = View.VISIBLE
            }

            else -> {
                mTvDownloadPrice.visibility = View.GONE
            }
        }
        // The standard download does not depend on locationFromType; the bitmap is handed to
        // BitmapSaveTarget, which watermarks it with userUnionId.
        mBtnDownloadCus.setOnClickListener {
            requestPermission("STORAGE") {
                Glide.with(context)
                    .asBitmap()
                    .load(artisticDetailBean.workImage)
                    .into(BitmapSaveTarget(this))
            }
        }
        mBtnDownloadHD.setOnClickListener {
            requestPermission("STORAGE") {
                // For a mode outside the listed ones, nothing happens and the popup stays open.
                when (locationFromType) {
                    ArtLayoutMode.DOWNLOAD_LIST -> {
                        GlideUtil.downloadImageToGallery(context, artisticDetailBean.workImage)
                        dismiss()
                    }

                    ArtLayoutMode.STAR_LIST,
                    ArtLayoutMode.OTHER_PEOPLE_DRAW,
                    ArtLayoutMode.OTHER_PEOPLE_ALBUM,
                    ArtLayoutMode.OTHER_PEOPLE_ALL -> {
                        // Only the exact value 1 allows a free download; any other value opens the
                        // purchase dialog with type 2, whose completion runs
                        // BuyThenDownloadCallback.
                        if (additionalBean.isCanDownload == 1) {
                            GlideUtil.downloadImageToGallery(context, artisticDetailBean.workImage)
                            dismiss()
                        } else {
                            XPopup.Builder(context)
                                .asCustom(
                                    DialogBuySameStyle(
                                        context,
                                        artisticDetailBean,
                                        2,
                                        BuyThenDownloadCallback(this)
                                    )
                                )
                                .show()
                        }
                    }

                    else -> {}
                }
            }
        }
        mBtnDownloadBusiness.setOnClickListener {
            requestPermission("STORAGE") {
                downloadOrPurchaseHd()
            }
        }
        mBtnClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 申请权限，授予后执行 [onPermissionGranted]；被永久拒绝时跳转到应用设置页。
     */
    private inline fun requestPermission(permission: String, crossinline onPermissionGranted: () -> Unit) {
        // The function is inline with a crossinline action, so the action can run from inside the
        // anonymous callback object.
        PermissionUtils.permission(permission)
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    onPermissionGranted()
                }

                // A denial that is not permanent is ignored, so the action does not run and the
                // user gets no message; only a permanent denial opens the app settings page.
                override fun onDenied(
                    permissionsDeniedForever: MutableList<String>,
                    permissionsDenied: MutableList<String>
                ) {
                    if (permissionsDeniedForever.isNotEmpty()) {
                        PermissionUtils.launchAppDetailsSettings()
                    }
                }
            })
            .request()
    }

    /**
     * 根据 [locationFromType] 和可下载状态下载或购买高清图像。
     */
    private fun downloadOrPurchaseHd() {
        // DOWNLOAD_LIST works fetch the HD path with loadArtisticHdImage; the other listed modes
        // use loadArtisticOtherHdImage, either directly or after a purchase that first calls
        // callBuyerBack.
        when (locationFromType) {
            ArtLayoutMode.DOWNLOAD_LIST -> getHDImagePath()
            ArtLayoutMode.STAR_LIST,
            ArtLayoutMode.OTHER_PEOPLE_DRAW,
            ArtLayoutMode.OTHER_PEOPLE_ALBUM,
            ArtLayoutMode.OTHER_PEOPLE_ALL -> {
                if (additionalBean.isCanDownload == 1) {
                    getOtherHDImagePath()
                } else {
                    XPopup.Builder(context)
                        .asCustom(
                            DialogBuySameStyle(
                                context,
                                artisticDetailBean,
                                2
                            ) { callBuyerBack.invoke(); getOtherHDImagePath() }
                        )
                        .show()
                }
            }

            else -> {}
        }
    }

    private fun saveHdImage(hdImagePath: String) {
        // Back press and outside taps are disabled so the progress dialog cannot be closed before
        // it reports completion.
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                DialogDownloadImageProgress(
                    context,
                    hdImagePath,
                    {
                        // Here it is the saved file path passed in by the progress dialog. The
                        // file is decoded twice, once for width and once for height; if decoding
                        // fails, the size is recorded as 0.
                        ImageBusinessInfo().apply {
                            this.drawWorkId = artisticDetailBean.drawWorkId.toLong()
                            userId = artisticDetailBean.userId.toLong()
                            itemWidth = WatermarkUtils.decodeBitmapFromFile(it)?.width ?: 0
                            itemHeight = WatermarkUtils.decodeBitmapFromFile(it)?.height ?: 0
                            imageSize = FileUtils.getSize(it)
                            workHDImage = hdImagePath
                        }.saveOrUpdate(
                            "drawWorkId = ?",
                            artisticDetailBean.drawWorkId.toString()
                        )
                        ToastUtils.showShort("保存成功")
                        // downloadSuccess runs before dismiss, while the popup is still showing.
                        downloadSuccess.invoke()
                        dismiss()
                    },
                    NoOpProgressCallback
                )
            )
            .show()
    }

    /**
     * 获取高清图像地址后保存。
     */
    private fun getHDImagePath() {
        AppViewModel.get()
            .loadArtisticHdImage(context, artisticDetailBean.drawWorkId.toLong()) {
                saveHdImage(it.workHdImage)
            }
    }

    private fun getOtherHDImagePath() {
        // This works like getHDImagePath, but is used for star-list and other-people works.
        AppViewModel.get()
            .loadArtisticOtherHdImage(context, artisticDetailBean.drawWorkId.toLong()) {
                saveHdImage(it.workHdImage)
            }
    }

    /**
     * 创建开通 VIP 的弹窗。
     * @param context 用于创建弹窗的上下文。
     */
    class VipDialogProvider(private val context: Context) : () -> BasePopupView {
        /**
         * Each call builds a new popup; DialogOpenVip gets a callback that does nothing.
         */
        override fun invoke(): BasePopupView {
            return XPopup.Builder(context)
                .asCustom(DialogOpenVip(context, NoOpVipDismissCallback))
        }
    }

    /**
     * Saves the loaded [Bitmap] together with the user's union id once the
     * resource is ready, then dismisses the dialog.
     */
    class BitmapSaveTarget(
        private val star: DialogDownloadStar
    ) : CustomTarget<Bitmap>() {
        /**
         * Glide calls this once the bitmap has loaded; the image is saved with the owning dialog's
         * userUnionId, and then that dialog is closed.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            WatermarkUtils.saveWatermarkWithId(resource, star.userUnionId)
            star.dismiss()
        }

        /**
         * The bitmap is not kept after it is saved, so there is nothing to release here.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    class BuyThenDownloadCallback(
        private val star: DialogDownloadStar
    ) : () -> Unit {
        /**
         * The order matters: the buyer callback runs first, then the gallery download starts, then
         * the popup closes.
         */
        override fun invoke() {
            star.callBuyerBack.invoke()
            GlideUtil.downloadImageToGallery(star.context, star.artisticDetailBean.workImage)
            star.dismiss()
        }
    }

    /**
     * Passed to the progress dialog as its second callback, so that event is ignored.
     */
    object NoOpProgressCallback : () -> Unit {
        override fun invoke() {}
    }

    /**
     * One shared instance serves as the VIP popup's callback, which ignores the event.
     */
    object NoOpVipDismissCallback : () -> Unit {
        override fun invoke() {}
    }
}
