/*
 * Lets the user enter an artwork into a competition, in one of two modes chosen by which intent
 * extra the screen was started with: a fresh entry keyed by a competition id, or a resubmission
 * prefilled from a serialized draw bean. In fresh mode, tapping the image opens the photo
 * selector, and the chosen work comes back as an EventBus event with code 1021. Submitting checks
 * the fields, waits for a confirmation popup inside a coroutine and then calls the view model's
 * contributeWork. The contributeResult observer then posts code 1022 and closes the screen after a
 * success dialog.
 */
package com.alneza.shuhua.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.CompentitionDrawBean
import com.alneza.shuhua.ui.activities.viewmodel.ActivitiesDetailViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.ext.showConfirmPopup
import com.zt.commonlib.utils.glideutil.loadRoundCornerImage
import json.JsonUtil
import kotlinx.android.synthetic.main.activity_activities_contribute.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import toast.ToastUtils2
import com.alibaba.fastjson.TypeReference

class ActivitiesContributeActivity :
    BaseActivity<ActivitiesDetailViewModel, ViewDataBinding>() {

    /**
     * Set only by the 1021 event handler; a fresh entry cannot be submitted while it is still
     * null.
     */
    private var artisticDetailBean: ArtisticDetailBean? = null

    /**
     * Read lazily from the intent, giving 0 when the screen was started by startWithDrawBean; the
     * resubmission branch takes its id from the bean instead.
     */
    private val competitionInfoId: Long by lazy {
        intent.getLongExtra("competitionInfoId", 0L)
    }

    /**
     * Parsed once from the JSON that startWithDrawBean puts in the intent. It is null when that
     * extra is absent or parsing throws, and a null here is what selects fresh-entry mode
     * throughout the class.
     */
    private val compentitionDrawBean: CompentitionDrawBean? by lazy {
        try {
            JsonUtil.fromJson(intent.getStringExtra("compentitionDrawBean"), object : TypeReference<CompentitionDrawBean>(){})
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_activities_contribute
    }

    override fun useClickHidKeyboard(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Blankj helper that makes the content resize when the soft keyboard opens, so the text
        // fields stay reachable.
        KeyboardUtils.fixAndroidBug5497(this)
        setTitle("Ai创作大赛投稿")
        if (compentitionDrawBean != null) {
            // Disabling the image stops the user from swapping the work during a resubmission,
            // since the work id comes from the bean.
            iv_draw_image.isEnabled = false
            iv_draw_image.loadRoundCornerImage(
                mContext,
                compentitionDrawBean?.playerWorkImage,
                dp2px(8f)
            )
            et_title.setText(compentitionDrawBean?.playerTitle.toString())
            et_prompt.setText(compentitionDrawBean?.playerMsg.toString())
            tv_rejection.text = compentitionDrawBean?.verifyMark.toString()
            tv_take.text = "重新提交"
            tv_rejection.visibility = View.VISIBLE
        } else {
            iv_draw_image.isEnabled = true
            tv_take.text = "投稿参赛"
            tv_rejection.visibility = View.GONE
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {

        // Every value the view model emits ends in the success flow; the result string itself is
        // not read.
        viewModel.contributeResult.observe(this) {
            onSubmitResult(it)
        }
        iv_draw_image.setOnClickListener { onPhotoSelectClicked(it) }
        btn_take.setOnClickListener { onSubmitClicked(it) }
    }

    private fun onSubmitResult(result: String) {
        // Posted before the dialog opens, so subscribers receive code 1022 even if the user never
        // dismisses it.
        EventBus.getDefault().post(MessageEvent(1022, ""))
        showSuccessMsgDialog("提交成功") {
            finish()
        }
    }

    fun onPhotoSelectClicked(v: View) {
        ActivitiesPhotoSelectActivity.start(mContext)
    }

    /**
     * EventBus delivers every MessageEvent here regardless of its type argument, so only the code
     * decides whether data is treated as an ArtisticDetailBean.
     */
    @Subscribe
    fun onEventMsgReceived(msg: MessageEvent<ArtisticDetailBean>) {
        when (msg.code) {
            1021 -> {
                this.artisticDetailBean = msg.data
                iv_draw_image.loadRoundCornerImage(
                    mContext,
                    artisticDetailBean?.workImage,
                    dp2px(8f)
                )
            }
        }
    }

    /**
     * Both branches validate and then confirm before sending. Resubmission takes both ids from the
     * bean, while a fresh entry uses the intent's competition id and the selected work's
     * drawWorkId. Checks run in order (work selected, title, prompt), and the first failure shows
     * a toast and returns. Fields are checked trimmed but sent as typed.
     */
    fun onSubmitClicked(v: View) {
        // Resubmission of an existing entry
        if (compentitionDrawBean != null) {
            if (et_title.text.toString().trim().isEmpty()) {
                ToastUtils2.show("请输入作品名称")
                return
            }
            if (et_prompt.text.toString().trim().isEmpty()) {
                ToastUtils2.show("请输入作品介绍")
                return
            }
            lifecycleScope.launch {
                // showConfirmPopup suspends, which is why it runs inside lifecycleScope.launch;
                // nothing is sent unless it returns true.
                val result = mContext.showConfirmPopup(
                    "提示",
                    "作品提交后信息不可更改\n是否确认提交？",
                    "稍后再说",
                    "确认提交"
                )
                if (result) {
                    viewModel.contributeWork(
                        compentitionDrawBean!!.competitionInfoId.toLong(),
                        compentitionDrawBean?.drawWorkId!!.toLong(),
                        et_title.text.toString(),
                        et_prompt.text.toString()
                    )
                }
            }
        } else {
            when {
                artisticDetailBean == null -> {
                    ToastUtils2.show("请先选择作品")
                    return
                }
                et_title.text.toString().trim().isEmpty() -> {
                    ToastUtils2.show("请输入作品名称")
                    return
                }
                et_prompt.text.toString().trim().isEmpty() -> {
                    ToastUtils2.show("请输入作品介绍")
                    return
                }
                else -> {
                    lifecycleScope.launch {
                        val result = mContext.showConfirmPopup(
                            "提示",
                            "作品提交后信息不可更改\n是否确认提交？",
                            "稍后再说",
                            "确认提交"
                        )
                        if (result) {
                            viewModel.contributeWork(
                                competitionInfoId,
                                artisticDetailBean?.drawWorkId!!.toLong(),
                                et_title.text.toString(),
                                et_prompt.text.toString()
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Starts a fresh entry; no draw bean extra is set, so the screen opens in fresh mode.
         */
        fun start(context: Context, competitionInfoId: Long) {
            context.startActivity(Intent(context, ActivitiesContributeActivity::class.java).apply {
                putExtra("competitionInfoId", competitionInfoId)
            })
        }

        /**
         * The bean travels as a JSON string and is rebuilt by the lazy compentitionDrawBean
         * property.
         */
        fun startWithDrawBean(context: Context, compentitionDrawBean: CompentitionDrawBean) {
            context.startActivity(Intent(context, ActivitiesContributeActivity::class.java).apply {
                putExtra("compentitionDrawBean", JsonUtil.toJson(compentitionDrawBean))
            })
        }

    }

}
