package com.alneza.shuhua.dialog

import com.blankj.utilcode.util.ImageUtils
import com.lxj.xpopup.XPopup
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ImageBusinessInfo
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.ui.application.AppViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.SpUtil
import com.zt.commonlib.utils.TimeUtil
import com.zt.commonlib.utils.glideutil.GlideUtil
import app.shuhua.request.loadVipStateInfo
import toast.ToastUtils2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.watermark.WatermarkUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zt.commonlib.utils.glideutil.save2Album

/**
 * userUnionId defaults to 0 and is used only by the custom download path as the watermark id;
 * downloadSuccess is invoked only after a business HD download finishes.
 */
class DialogDownloadChose(
    context: Context,
    val artisticDetailBean: ArtisticDetailBean,
    val userUnionId: Long = 0,
    val downloadSuccess: () -> Unit
) : BottomPopupView(context) {

    /**
     * Each view is looked up lazily on first access, so the layout from getImplLayoutId must be
     * inflated before any of these is read; the !! throws if an id is absent from that layout.
     */
    private val btnDownloadCus: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_download_cus)!! }
    private val btnDownloadHD: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_download_hd)!! }
    private val btnDownloadBusiness: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_download_business)!! }
    private val btnDownloadDC: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_download_dc)!! }
    private val btnDownloadReal: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_download_real)!! }

    private val btnClose: LinearLayout by lazy { findViewById<LinearLayout>(R.id.fl_close)!! }

    /**
     * Built once on first use and shared by the HD and business handlers; its close callback does
     * nothing.
     */
    private val vipDialog: BasePopupView by lazy {
        XPopup.Builder(context).asCustom(DialogOpenVip(context) {

        })
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // For workType 210 the DC button is hidden; for 10, 30 or 31 the real button is shown only
        // when isHasCopyright is 1; any other type keeps the visibility set in the layout.
        when (artisticDetailBean.workType) {
            210 -> {
                btnDownloadDC.visibility = GONE
            }
            10,
            30,
            31 -> {
                if (artisticDetailBean.isHasCopyright == 1) {
                    btnDownloadReal.visibility = View.VISIBLE
                }
            }
        }
        btnDownloadCus.setOnClickListener { onCusDownloadClick(it) }
        btnDownloadHD.setOnClickListener { onHdDownloadClick(it) }
        btnDownloadBusiness.setOnClickListener { onBusinessDownloadClick(it) }
        btnDownloadDC.setOnClickListener { onDcDownloadClick(it) }
        btnDownloadReal.setOnClickListener { onRealDownloadClick(it) }
        btnClose.setOnClickListener { onCloseClick(it) }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_download_chose
    }

    private fun onCusDownloadClick(v: View) {
        PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: MutableList<String>) {
                // The Glide load is asynchronous, so the popup stays open until the bitmap arrives
                // and the watermark save with userUnionId has run.
                val bitmap = Glide.with(context).asBitmap().load(artisticDetailBean.workImage)
                bitmap.into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        WatermarkUtils.saveWatermarkWithId(resource, userUnionId)
                        dismiss()
                    }
                })
            }

            override fun onDenied(
                permissionsDeniedForever: MutableList<String>,
                permissionsDenied: MutableList<String>
            ) {
                // Only permanently denied permissions open the settings screen; an ordinary denial
                // does nothing, and the user can tap the button again to get a new prompt.
                if (!permissionsDeniedForever.isEmpty()) {
                    PermissionUtils.launchAppDetailsSettings()
                }
            }
        }).request()
    }

    private fun onHdDownloadClick(v: View) {
        PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: MutableList<String>) {
                // Only members (memberType 2) may download
                (context as BaseActivity<*, *>).loadVipStateInfo(true) {
                    if (this.memberType == 2)  {
                        // Unlike the custom and real paths, this saves workImage through GlideUtil
                        // directly rather than through WatermarkUtils.
                        GlideUtil.downloadImageToGallery(context, artisticDetailBean.workImage)
                        dismiss()
                    } else {
                        ToastUtils2.show("您还不是会员")
                        // For non-members this popup stays open under the VIP popup, so the user
                        // can retry after joining.
                        vipDialog.show()
                    }
                }
            }

            override fun onDenied(
                permissionsDeniedForever: MutableList<String>,
                permissionsDenied: MutableList<String>
            ) {
                if (!permissionsDeniedForever.isEmpty()) {
                    PermissionUtils.launchAppDetailsSettings()
                }
            }
        }).request()
    }

    private fun onBusinessDownloadClick(v: View) {
        PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: MutableList<String>) {
                (context as BaseActivity<*, *>).loadVipStateInfo(true) {
                    if (this.memberType == 2)  {
                        // requestHdImage returns before the download starts, so this popup closes
                        // at once and the work continues in the progress popup opened by
                        // saveHdImage.
                        requestHdImage()
                        dismiss()
                    } else {
                        ToastUtils2.show("您还不是会员")
                        vipDialog.show()
                    }
                }
            }

            override fun onDenied(
                permissionsDeniedForever: MutableList<String>,
                permissionsDenied: MutableList<String>
            ) {
                if (!permissionsDeniedForever.isEmpty()) {
                    PermissionUtils.launchAppDetailsSettings()
                }
            }
        }).request()
    }

    private fun onDcDownloadClick(v: View) {
        if (artisticDetailBean.isHasCopyright == 1) {
            if (artisticDetailBean.workResultStatus != 300) {
                ToastUtils2.show("当前作品未完善信息")
                return
            }

            if (artisticDetailBean.workTitle.isNullOrEmpty()) {
                ToastUtils2.show("当前作品未填写标题")
                return
            }
            // The layout is inflated off-screen and never attached; ConvertUtils.view2Bitmap later
            // captures it as drawn.
            val inflate = ViewUtils.layoutId2View(R.layout.layout_share_collect)
            val ivArt = inflate.findViewById<ImageView>(R.id.iv_art)!!
            val tvName = inflate.findViewById<TextView>(R.id.tv_name)!!
            val tvAuther = inflate.findViewById<TextView>(R.id.tv_auther)!!
            val tvTime = inflate.findViewById<TextView>(R.id.tv_time)!!
            val tvHash = inflate.findViewById<TextView>(R.id.tv_hash)!!

            tvName.text = "作品名 / " + artisticDetailBean.workTitle
            // The creator name comes from the user_info JSON in SpUtil, parsed again on every
            // click.
            tvAuther.text =
                "创作者 / " + JSON.parseObject(
                    SpUtil.decodeString("user_info"),
                    object : TypeReference<UserInfo>() {}
                ).nickName
            tvTime.text = "生成时间 / " + TimeUtil.getStringByFormat(
                artisticDetailBean.createTime,
                TimeUtil.dateFormatYMDofChinese
            )
            tvHash.text = "哈希值 \n " + artisticDetailBean.itemHashCode

            // The image is drawn with 8dp rounded corners and set into ivArt before view2Bitmap
            // runs, so the saved snapshot contains the artwork.
            val bitmap = Glide.with(context).load(artisticDetailBean.workImage)
                .transform(RoundedCorners(dp2px(8f))).into(
                    object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            ivArt.setImageDrawable(resource)
                            save2Album(
                                ConvertUtils.view2Bitmap(inflate),
                                Bitmap.CompressFormat.JPEG
                            )
                            ToastUtils2.show("保存成功")
                            dismiss()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    }
                )
        } else {
            ToastUtils2.show("请先购买作品版权")
        }
    }

    private fun onRealDownloadClick(v: View) {
        PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: MutableList<String>) {
                val bitmap = Glide.with(context).asBitmap().load(artisticDetailBean.workImage)
                bitmap.into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // This path watermarks with the work's own watermarkSecurityCode instead
                        // of userUnionId.
                        WatermarkUtils.saveWatermarkImage(resource, artisticDetailBean.watermarkSecurityCode)
                        dismiss()
                    }
                })
            }

            override fun onDenied(
                permissionsDeniedForever: MutableList<String>,
                permissionsDenied: MutableList<String>
            ) {
                if (!permissionsDeniedForever.isEmpty()) {
                    PermissionUtils.launchAppDetailsSettings()
                }
            }
        }).request()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun saveHdImage(workHdImage: String) {
        // Back press and outside touch are disabled, so the progress popup closes only through its
        // own callbacks; the failure callback is empty.
        val dialog = XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(
                DialogDownloadImageProgress(context, workHdImage, {
                    // it is the downloaded file's path. The record is keyed by drawWorkId, so
                    // downloading the same work again updates the existing row. Width and height
                    // fall back to 0 if the file cannot be decoded.
                    ImageBusinessInfo().apply {
                        drawWorkId = artisticDetailBean.drawWorkId.toLong()
                        userId = artisticDetailBean.userId.toLong()
                        itemWidth = WatermarkUtils.decodeBitmapFromFile(it)?.width ?: 0
                        itemHeight = WatermarkUtils.decodeBitmapFromFile(it)?.height ?: 0
                        imageSize = FileUtils.getSize(it)
                        this.workHDImage = workHdImage
                        saveOrUpdate("drawWorkId = ?", artisticDetailBean.drawWorkId.toString())
                    }

                    ToastUtils.showShort("保存成功")
                    // This is the only place downloadSuccess is called; the earlier dismiss in the
                    // business handler already ran, so this dismiss targets an already-closed
                    // popup.
                    downloadSuccess()
                    dismiss()
                }, {
                })
            )
        dialog.show()
    }

    private fun requestHdImage() {
        // Only a success callback is passed, so a failed HD lookup produces no feedback from this
        // class; on success the returned workHdImage URL goes straight to saveHdImage.
        AppViewModel.instance.loadArtisticHdImage(context, artisticDetailBean.drawWorkId.toLong(), {
            saveHdImage(it.workHdImage)
        })
    }

}
