/*
 * Collects a real name, an ID number and three ID photos (front, back, handheld), then submits
 * them through AuthViewModel. start passes a VerifyStatusBean as JSON in the intent, and initData
 * parses it back to pre-fill the fields and photo URLs. Tapping a thumbnail records its slot in
 * imageType and opens a camera or gallery chooser. onImageSelected uploads the picked file, writes
 * the returned URL into that slot's observable field and redraws the slot with refreshImage.
 * Submit checks the inputs in a fixed order before calling upRealNameInfo, and resultEvent then
 * closes the screen.
 */
package com.alneza.shuhua.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.entity.LocalMedia
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.VerifyStatusBean
import com.alneza.shuhua.network.UploadFileManager
import com.alneza.shuhua.ui.auth.viewmodel.AuthViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.ext.otherWise
import com.zt.commonlib.ext.showChooseImageDialog
import com.zt.commonlib.ext.yes
import com.zt.commonlib.utils.glideutil.loadRoundCornerImage
import com.zt.commonlib.widget.SuperEditView
import app.binding.AuthBinding
import json.JsonUtil
import toast.ToastUtils2
import org.greenrobot.eventbus.EventBus
import com.alibaba.fastjson.TypeReference

class AuthActivity : BaseActivity<AuthViewModel, AuthBinding>() {

    // Three square thumbnails per row, after the page margins and the gaps between them
    var imageSize = (ScreenUtils.getScreenWidth() - dp2px(20F) * 2 - dp2px(8F) * 3 - dp2px(8F) * 2) / 3

    // Which photo slot the next uploaded image is stored in
    private var imageType = IMAGE_TYPE_FRONT

    /**
     * Assigned in initData and read in initView. Because it is lateinit, reading it before
     * initData runs throws UninitializedPropertyAccessException.
     */
    private lateinit var mVerifyStatusBean: VerifyStatusBean

    companion object LAUNCHER {

        /**
         * The bean travels as a JSON string under the key "verifyStatusBean", which initData reads
         * back with the same key and TypeReference.
         */
        fun start(context: Context, verifyStatusBean: VerifyStatusBean) {
            val intent = Intent(context, AuthActivity::class.java)
            intent.putExtra("verifyStatusBean", JsonUtil.toJson(verifyStatusBean))
            context.startActivity(intent)
        }

        /**
         * These slot ids are shared by imageType, refreshImage and the upload callback in
         * onImageSelected, so all three must use the same constants.
         */
        const val IMAGE_TYPE_FRONT = 1
        const val IMAGE_TYPE_BACK = 2
        const val IMAGE_TYPE_HANDHELD = 3
    }

    /**
     * Redraws a single slot from its view model field. TextUtils.isEmpty is true for both null and
     * "", and in that case the image is cleared and the delete button hidden. Otherwise the URL is
     * loaded with 10dp rounded corners and the delete button shown. A type that matches none of
     * the three constants changes nothing.
     */
    private fun refreshImage(type: Int) {
        when (type) {
            IMAGE_TYPE_FRONT -> {
                TextUtils.isEmpty(viewModel.frontPhoto.get()).yes {
                    findViewById<ImageView>(R.id.iv_sfzzm_img)!!
                        .setImageResource(0)
                    findViewById<ImageView>(R.id.btn_sfzzm_del)!!.visibility = View.GONE
                }.otherWise {
                    findViewById<ImageView>(R.id.iv_sfzzm_img)!!.loadRoundCornerImage(
                        this,
                        viewModel.frontPhoto.get(),
                        dp2px(10F)
                    )
                    findViewById<ImageView>(R.id.btn_sfzzm_del)!!.visibility = View.VISIBLE
                }
            }
            IMAGE_TYPE_BACK -> {
                TextUtils.isEmpty(viewModel.backPhoto.get()).yes {
                    findViewById<ImageView>(R.id.iv_sfzbm_img)!!
                        .setImageResource(0)
                    findViewById<ImageView>(R.id.btn_sfzbm_del)!!.visibility = View.GONE
                }.otherWise {
                    findViewById<ImageView>(R.id.iv_sfzbm_img)!!.loadRoundCornerImage(
                        this,
                        viewModel.backPhoto.get(),
                        dp2px(10F)
                    )
                    findViewById<ImageView>(R.id.btn_sfzbm_del)!!.visibility = View.VISIBLE
                }
            }
            IMAGE_TYPE_HANDHELD -> {
                TextUtils.isEmpty(viewModel.holdingPhoto.get()).yes {
                    findViewById<ImageView>(R.id.iv_ckgrz_img)!!.setImageResource(0)
                    findViewById<ImageView>(R.id.btn_ckgrz_del)!!.visibility = View.GONE
                }.otherWise {
                    findViewById<ImageView>(R.id.iv_ckgrz_img)!!.loadRoundCornerImage(
                        this,
                        viewModel.holdingPhoto.get(),
                        dp2px(10F)
                    )
                    findViewById<ImageView>(R.id.btn_ckgrz_del)!!.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_auth

    override fun initData(bundle: Bundle?) {
        // If the extra is missing or the JSON cannot be parsed, the exception is caught and an
        // empty VerifyStatusBean is used, so the screen still opens with blank fields.
        mVerifyStatusBean = try {
            JsonUtil.fromJson(
                intent.getStringExtra("verifyStatusBean"),
                object : TypeReference<VerifyStatusBean>() {})
        } catch (e: Exception) {
            e.printStackTrace()
            VerifyStatusBean()
        }
        // The binding gets the view model before the observable fields below are filled.
        mBinding?.viewModel = viewModel
        viewModel.verifyStatus.set(mVerifyStatusBean)

        findViewById<SuperEditView>(R.id.et_name)!!.setText(viewModel.verifyStatus.get()?.realName)
        findViewById<SuperEditView>(R.id.et_card_num)!!.setText("${viewModel.verifyStatus.get()?.identityNum}")

        // The photo fields are seeded with the stored URLs. No refreshImage call is made here.
        viewModel.frontPhoto.set(viewModel.verifyStatus.get()?.idFrontImage)
        viewModel.backPhoto.set(viewModel.verifyStatus.get()?.idBackImage)
        viewModel.holdingPhoto.set(viewModel.verifyStatus.get()?.personalImage)

        viewModel.tipMessage.set(viewModel.verifyStatus.get()?.mark)
    }

    override fun initListener(bundle: Bundle?) {
        // Each emission of resultEvent shows a success dialog. Inside the dialog's callback,
        // MessageEvent code 1002 is posted on the default EventBus and the activity finishes.
        viewModel.resultEvent.observe(this) {
            showSuccessMsgDialog("实名认证已提交") {
                EventBus.getDefault().post(MessageEvent(1002, ""))
                finish()
            }
        }
        findViewById<ImageView>(R.id.iv_sfzzm_img)!!.setOnClickListener {
            // imageType must be set before the chooser opens, because onImageSelected reads it
            // later to decide which slot receives the uploaded URL. The gallery is limited to one
            // image.
            imageType = IMAGE_TYPE_FRONT
            showChooseImageDialog(
                mContext,
                { selectImageCamera() },
                { selectImageGallery(1) })
        }
        findViewById<ImageView>(R.id.iv_sfzbm_img)!!.setOnClickListener {
            imageType = IMAGE_TYPE_BACK
            showChooseImageDialog(
                mContext,
                { selectImageCamera() },
                { selectImageGallery(1) })
        }
        findViewById<ImageView>(R.id.iv_ckgrz_img)!!.setOnClickListener {
            imageType = IMAGE_TYPE_HANDHELD
            showChooseImageDialog(
                mContext,
                { selectImageCamera() },
                { selectImageGallery(1) })
        }

        findViewById<ImageView>(R.id.btn_sfzzm_del)!!
            .setOnClickListener {
                // Clearing to "" makes isEmpty true, so refreshImage hides the delete button and
                // the submit check later reports this photo as missing.
                viewModel.frontPhoto.set("")
                refreshImage(IMAGE_TYPE_FRONT)
            }
        findViewById<ImageView>(R.id.btn_sfzbm_del)!!
            .setOnClickListener {
                viewModel.backPhoto.set("")
                refreshImage(IMAGE_TYPE_BACK)
            }
        findViewById<ImageView>(R.id.btn_ckgrz_del)!!
            .setOnClickListener {
                viewModel.holdingPhoto.set("")
                refreshImage(IMAGE_TYPE_HANDHELD)
            }

        // The checks run in order: name, ID number, front photo, back photo, handheld photo. The
        // first failing check shows its toast and returns, so only one message appears per tap.
        findViewById<TextView>(R.id.btn_identification)!!.setOnClickListener {
            val realName = findViewById<SuperEditView>(R.id.et_name)!!.text!!
            if (realName.isEmpty()) {
                ToastUtils2.show("请输入真实姓名")
                return@setOnClickListener
            }
            val identityNum = findViewById<SuperEditView>(R.id.et_card_num)!!.text!!
            if (identityNum.isEmpty()) {
                ToastUtils2.show("请输入身份证号码")
                return@setOnClickListener
            }
            // The photo fields are checked through their string-template form.
            if ("${viewModel.frontPhoto.get()}".isEmpty()) {
                ToastUtils2.show("请上传身份证正面照片")
                return@setOnClickListener
            }
            if ("${viewModel.backPhoto.get()}".isEmpty()) {
                ToastUtils2.show("请上传身份证背面照片")
                return@setOnClickListener
            }

            if ("${viewModel.holdingPhoto.get()}".isEmpty()) {
                ToastUtils2.show("请上传手持身份证照片")
                return@setOnClickListener
            }

            // Only the name and ID number are passed here. The photo URLs stay in the view model's
            // observable fields.
            viewModel.upRealNameInfo(realName.toString(), identityNum.toString())
        }
    }

    override fun initView(bundle: Bundle?) {
        setTitle("实名认证")

        findViewById<ImageView>(R.id.iv_sfzzm_img)!!.apply {
            layoutParams.width = imageSize
            layoutParams.height = imageSize
        }
        findViewById<ImageView>(R.id.iv_sfzbm_img)!!.apply {
            layoutParams.width = imageSize
            layoutParams.height = imageSize
        }
        findViewById<ImageView>(R.id.iv_ckgrz_img)!!.apply {
            layoutParams.width = imageSize
            layoutParams.height = imageSize
        }

        // When isChecked is 2, the submit button is relabelled to its re-submit text. Any other
        // value keeps the label from the layout.
        when (mVerifyStatusBean.isChecked) {
            2 -> {
                findViewById<TextView>(R.id.btn_identification)!!.text = "重新认证"
            }
        }
    }

    /**
     * The progress dialog starts at 0 of paths.size. uploadSequential is then given three
     * callbacks: success, failure and progress (a of b). For example, with one path the dialog
     * starts at 0 and the progress callback updates it to 1/1.
     */
    override fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onImageSelected(paths, list)
        showProgressDialog(true, 0, paths.size, "当前进度:0")

        UploadFileManager.get().uploadSequential(
            paths,
            {
                dismissProgressDialog()
                showSuccessMsgDialog("上传成功")
                // Only it[0] is used. This matches the single image the gallery allows, and
                // imageType picks which field receives the URL.
                when (imageType) {
                    IMAGE_TYPE_FRONT -> {
                        viewModel.frontPhoto.set(it[0])
                    }
                    IMAGE_TYPE_BACK -> {
                        viewModel.backPhoto.set(it[0])
                    }
                    IMAGE_TYPE_HANDHELD -> {
                        viewModel.holdingPhoto.set(it[0])
                    }
                }
                // Redrawing after the field is set makes the thumbnail and the delete button
                // reflect the new URL.
                refreshImage(imageType)
            },
            {
                // On failure, the slot's field and thumbnail are left unchanged, and the user must
                // pick the image again to retry.
                dismissProgressDialog()
                showErrorMsgDialog("上传出现错误啦，请重试")
            },
            { a, b ->
                showProgressDialog(false, a, b, "当前进度:$a/$b")
            }
        )
    }
}
