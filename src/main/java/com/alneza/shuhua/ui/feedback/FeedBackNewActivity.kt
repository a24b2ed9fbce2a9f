/*
 * Runs a feedback form screen: the user picks one of four feedback types, writes a description and
 * may attach up to MAX_IMAGE_COUNT images, which are uploaded before the form is submitted.
 * initData copies the launch extra into mode, and initView reads mode to set the title and
 * preselect a type. Picked images go through onImageSelected to the uploader, and the returned
 * URLs replace the image grid's data. Submitting checks the type and the text, then passes both
 * and the comma-joined image list to the view model. When the view model's dismissEvent fires, a
 * success dialog closes the screen.
 */
package com.alneza.shuhua.ui.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.entity.LocalMedia
import com.alneza.shuhua.R
import com.alneza.shuhua.network.UploadFileManager
import com.alneza.shuhua.ui.feedback.viewmodel.FeedBackListViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.dialog.CommDialogTakePhoto
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import com.zt.commonlib.adapter.CommonImageChoseAdapter
import feedbackadapter.TypeAdapter
import org.greenrobot.eventbus.EventBus
import com.lxj.xpopup.XPopup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.AlphaInAnimation
import toast.ToastUtils2

class FeedBackNewActivity : BaseActivity<FeedBackListViewModel,ViewDataBinding>() {
    //反馈类型位置：0 功能异常 1 产品建议 2 投诉 3 注销
    var mode = 0

    private val imageAdapter: CommonImageChoseAdapter by lazy {
        // The adapter gets the screen width minus dp_20 on each side, 4 and MAX_IMAGE_COUNT; its
        // String callback calls joinImagePaths and discards the result.
        CommonImageChoseAdapter(ScreenUtils.getScreenWidth() - getDimensionById(com.zt.commonlib.R.dimen.dp_20) * 2, 4, MAX_IMAGE_COUNT) { it: String -> joinImagePaths() }
            .apply {
                adapterAnimation = AlphaInAnimation()
                setOnItemClickListener { adapter, view, position ->
                    onImageAddClick(adapter, view, position)
                }
                // Starts with one empty string, which onImageAddClick treats as the add slot.
                setNewInstance(mutableListOf(""))
            }
    }

    private val typeAdapter: TypeAdapter by lazy {
        TypeAdapter().apply {
            // List order must match the mode indexes 0 to 3, because mode is used directly as the
            // selected position.
            val list = listOf("功能异常", "产品建议", "投诉", "注销")
            setList(list)
            setOnItemClickListener { adapter, view, position ->
                setSelectPosition(position)
            }
        }
    }

    private fun onImageAddClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the empty add slot opens the picker; tapping an image does nothing here.
        if (TextUtils.isEmpty(adapter.data[position] as CharSequence?)) {
            // Subtracts one for the add slot, so three images plus the slot gives 3, leaving 1
            // more to pick.
            val imageCount = adapter.data.size - 1
            val selectImages = MAX_IMAGE_COUNT - imageCount
            if (selectImages < 1) {
                ToastUtils2.show("当前已选择最大值")
                return
            }
            XPopup.Builder(mContext)
                .asCustom(
                    CommDialogTakePhoto(mContext, { selectImageCamera() }, { selectImageGallery(selectImages) })
                ).show()
        }
    }

    private fun onSubmitClick(v: View?) {
        val selectPosition = typeAdapter.getSelectPosition()
        // -1 means no type is selected.
        if (selectPosition == -1) {
            ToastUtils2.show("请选择反馈类型")
            return
        }
        val ed_content = findViewById<EditText>(R.id.ed_content).text.toString().trim()
        if (TextUtils.isEmpty(ed_content)) {
            ToastUtils2.show("请输入您的提问")
            return
        }
        // Checked after trimming, so "  hello  " counts as 5 characters and is rejected.
        if (ed_content.length < 10) {
            ToastUtils2.show("请填写10个字以上的描述")
            return
        }

        try {
            // Builds "#type#text" from the untrimmed text, so for type 产品建议 and text "abc" it
            // gives "#产品建议#abc".
            val clickInfoString =
                "#" + typeAdapter.data[selectPosition] + "#" + findViewById<EditText>(R.id.ed_content).text
            viewModel.addFeedBack(
                typeAdapter.data[selectPosition],
                clickInfoString,
                joinImagePaths()
            )
        } catch (exception: Exception) {
            // If selectPosition is past the end of the list, for example mode 5 from the intent,
            // the lookup throws and this branch shows the type message instead.
            exception.printStackTrace()
            ToastUtils2.show("请选择正确的类型")
        }
    }

    /**
     * 将图片集合转为字符串，逗号隔开
     */
    private fun joinImagePaths(): String {
        if (imageAdapter.data == null || imageAdapter.data.isEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        // Joins every entry with commas and no trailing separator, so ["u1","u2"] gives "u1,u2".
        for (i in 0 until imageAdapter.data.size) {
            if (i < imageAdapter.data.size - 1) {
                builder.append((imageAdapter.data[i] as String?) + ",")
            } else {
                builder.append(imageAdapter.data[i] as String?)
            }
        }
        return builder.toString()
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // Each dismissEvent emission from the view model leads to the success dialog and to
        // finishing the screen.
        viewModel.dismissEvent.observe(this) {
            showFeedbackSuccess(it)
        }
        findViewById<TextView>(R.id.bottom_linear).setOnClickListener {
            onSubmitClick(it)
        }
        findViewById<EditText>(R.id.ed_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the untrimmed length over 200; this listener only updates the counter and
                // does not limit the input.
                findViewById<TextView>(R.id.tv_content_num).text =
                    "${findViewById<EditText>(R.id.ed_content).text.toString().length}/200"
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {


        // Mode 3 is the account cancellation type, so it gets its own title.
        if (mode == 3) {
            setTitle("注销账号")
        } else {
            setTitle("创建反馈")
        }

        findViewById<RecyclerView>(R.id.type_list).let {
            it.layoutManager = GridLayoutManager(mContext, 4)
            (it.layoutManager as GridLayoutManager).run {
                it.addItemDecoration(
                    SuperOffsetDecoration.Builder(this, it.context)
                        .setShowDividers(0)
                        .setMainAxisEdgeSpace(it.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_14))
                        .setCrossAxisEdgeSpace(it.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_14))
                        .setCrossAxisSpace(it.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_14)).build()
                )
            }

            // Preselects the type passed at launch; the user can still change it before
            // submitting.
            typeAdapter.setSelectPosition(mode)
            it.adapter = typeAdapter
        }


        findViewById<RecyclerView>(R.id.recyclerview_image).let {
            it.layoutManager = GridLayoutManager(mContext, 4)
            it.adapter = imageAdapter
            val mgr = it.layoutManager as GridLayoutManager
            it.addItemDecoration(
                SuperOffsetDecoration.Builder(mgr, it.context)
                    .setShowDividers(0)
                    .setCrossAxisEdgeSpace(it.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_20)).build()
            )
        }
    }

    override fun onImageSelected(selectList: List<String>, localMedias: List<LocalMedia>) {
        super.onImageSelected(selectList, localMedias)
        // The progress total comes from localMedias, but the upload uses selectList.
        showProgressDialog(true, 0, localMedias.size, "当前进度:0")
        UploadFileManager.get().uploadSequential(
            selectList,
            { urls: List<String> ->
                dismissProgressDialog()
                showSuccessMsgDialog("上传成功")
                // The uploaded URLs are handed to the adapter; the return value of the following
                // joinImagePaths call is not used.
                imageAdapter.setImageData(urls)
                joinImagePaths()
            },
            { errorInfo: ErrorInfo ->
                dismissProgressDialog()
                // On failure the image grid is left unchanged, so the user can pick again.
                showErrorMsgDialog("上传出现错误啦，请重试")
            }
        ) { current: Int, total: Int ->
            showProgressDialog(
                false, current, total, "当前进度:$current/$total"
            )
        }
    }

    private fun showFeedbackSuccess(v: Void?) {
        // The event is posted and the screen is finished only inside the dialog callback.
        showSuccessMsgDialog("反馈成功") {
            EventBus.getDefault().post(MessageEvent(1001, ""))
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Defaults to 0, the first type, when the extra is missing.
        mode = intent.getIntExtra("position",0)
    }

    companion object {
        const val MAX_IMAGE_COUNT = 4

        fun start(mContext: Context, pageType: Int) {
            val intent = Intent(mContext, FeedBackNewActivity::class.java)
            // Stored under "position", the key initData reads into mode.
            intent.putExtra("position", pageType)
            mContext.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.ac_feedback_new
    }
}
