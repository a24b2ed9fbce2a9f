/*
 * Runs a chat screen for one draw style, passed in as JSON, in two modes held in CHAT_TYPE: 0 for
 * plain chat and 1 for chat-driven image creation. The full history arrives through chatLiveData;
 * the first emission prepends two guide rows and then asks for loading items. A successful send or
 * a successful poll fetches rows newer than the last adapter item and checks for loading items
 * again. While any item is loading, the inputs are locked and the items go to traningDrawWork; an
 * empty result unlocks them. A failed create opens a VIP dialog.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shuhua.request.ArtLayoutMode
import com.blankj.utilcode.util.KeyboardUtils
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ChatAiContentBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.dialog.DialogOpenVipAiChat
import com.alneza.shuhua.ui.aicreate.adapter.AiChatMultiAdapter
import com.alneza.shuhua.ui.aicreate.viewmodel.AiChatDialogueViewModel
import com.alneza.shuhua.ui.artistic.ArtisticDetailActivity
import com.alneza.shuhua.ui.artistic.ArtisticDraftDetailPageActivity
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.lxj.xpopup.XPopup
import toast.ToastUtils2

class AiChatGPTDialogueFragment : BaseFragment<AiChatDialogueViewModel, ViewDataBinding>() {

    companion object {

        /**
         * Stores the bean as a JSON string under the key "drawStyleBean", which mDrawStyleBean
         * parses back. The return inside the inline apply block leaves newInstance itself.
         */
        fun newInstance(drawStyleBean: DrawStyleBean): AiChatGPTDialogueFragment {
            Bundle().apply {
                val fragment = AiChatGPTDialogueFragment()
                putString("drawStyleBean", JSON.toJSONString(drawStyleBean))
                fragment.arguments = this
                return fragment
            }
        }

    }

    /**
     * Parsed on first access. Any parse exception is printed and replaced by a default
     * DrawStyleBean, so later reads of drawStyleId never see a parse failure.
     */
    private val mDrawStyleBean by lazy {
        try {
            JSON.parseObject(requireArguments().getString("drawStyleBean"), object : TypeReference<DrawStyleBean>() {})
        } catch (e: Exception) {
            e.printStackTrace()
            DrawStyleBean()
        }
    }
    /**
     * Stays true only until the first chatLiveData emission, which decides whether the guide rows
     * are inserted.
     */
    private var isRefresh = true

    /**
     * Needs mContext to be non-null on first access, which happens in initView. The detail button
     * loads the row's work by drawWorkId, then picks which page opens from that work's status.
     */
    private val mAdapter: AiChatMultiAdapter by lazy {
        AiChatMultiAdapter(mContext!!, mDrawStyleBean).apply {
            addChildClickViewIds(R.id.tv_detail)
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tv_detail) {
                    viewModel
                        .getSingleDrawWork(this.getItem(position).drawWorkId) {

                            // A status of at most 200 opens the draft page: 200 goes here, while
                            // 300, the value the local guide rows use, goes to the detail page.
                            if (it.workResultStatus <= 200) {
                                mContext?.apply {
                                    ArtisticDraftDetailPageActivity.start(
                                        this,
                                        arrayListOf(it),
                                        -100,
                                        0
                                    )
                                }

                            } else {
                                mContext?.apply {
                                    ArtisticDetailActivity.start(
                                        this,
                                        arrayListOf(it),
                                        -100,
                                        0,
                                        ArtLayoutMode.IMAGE_DRAW_LIST
                                    )
                                }

                            }

                        }

                }

            }

        }

    }

    /**
     * Holds 0 or 1. The tv_cute click flips it, each send passes it to the view model, and the
     * loading status title depends on it.
     */
    private var CHAT_TYPE = 0

    /**
     * Shows the current mode as the title and the other mode as the toggle label. In mode 0, for
     * example, the title is "AI聊天" and the button reads "AI对话创作". Any value other than 0 or 1
     * changes nothing. It is also called when loading ends, to replace the loading status title.
     */
    private fun cuteChatType() {
        when (CHAT_TYPE) {
            0 -> {
                setTitle("AI聊天")
                requireView().findViewById<TextView>(R.id.tv_cute).text = "AI对话创作"
                requireView().findViewById<EditText>(R.id.et_content).hint = "发送消息"

            }
            1 -> {
                setTitle("AI对话创作")
                requireView().findViewById<TextView>(R.id.tv_cute).text = "AI聊天"
                requireView().findViewById<EditText>(R.id.et_content).hint = "发送创作灵感"
            }
        }
    }

    override fun layoutId() = R.layout.fragment_ai_chat

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * A failure here is printed and ignored, so the screen still opens.
     */
    override fun initStatusBar() {
        try {
            com.jaeger.library.StatusBarUtil.setTransparentForImageViewInFragment(mContext, toolbar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        cuteChatType()
        toolbar?.setNavigationOnClickListener {
            mContext?.finish()
        }
        /*绘图单*/
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(mContext).apply {
                // Stacking from the end keeps a short conversation next to the input box instead
                // of at the top.
                this.stackFromEnd = true
            }
            adapter = mAdapter
            addItemDecoration(
                SuperOffsetDecoration.Builder(layoutManager as LinearLayoutManager, context)
                    .setShowDividers(0)
                    .setCrossAxisEdgeSpace(6f.dp2px())
                    .setMainAxisSpace(3f.dp2px())
                    .build()
            )
        }
        // Only an exactly empty string is rejected, so a message of spaces is still sent. The text
        // is read again for the call, and the style id is widened to Long.
        requireView().findViewById<TextView>(R.id.btn_send).setOnClickListener {
            val content = requireView().findViewById<EditText>(R.id.et_content).text.toString()
            if (content.isEmpty()) {
                ToastUtils2.show("发送消息不能为空")
            } else {
                viewModel.sendCreateText(
                    requireView().findViewById<EditText>(R.id.et_content).text.toString(),
                    mDrawStyleBean.drawStyleId.toLong(), CHAT_TYPE
                )
            }

        }

        // Turns the send button gray when the box is empty and green otherwise. Clearing the box
        // after a successful create also fires this and turns the button gray.
        requireView().findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val content = requireView().findViewById<EditText>(R.id.et_content).text.toString()
                    if (content.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.btn_send).setBackgroundResource(R.drawable.shape_bg_bdbdbd_r4)
                    } else {
                        requireView().findViewById<TextView>(R.id.btn_send).setBackgroundResource(R.drawable.shape_bg_07c160_r4)

                    }
                }
            })

        // Flips between 0 and 1 and relabels the screen. The loading observer disables this
        // button, so the mode cannot change while a task runs.
        requireView().findViewById<TextView>(R.id.tv_cute).setOnClickListener {
            when (CHAT_TYPE) {
                0 -> CHAT_TYPE = 1
                1 -> CHAT_TYPE = 0
            }
            cuteChatType()
        }

    }

    override fun initListener(savedInstanceState: Bundle?) {
        // Every emission is appended to the end of the adapter, and the list scrolls to the newest
        // row.
        viewModel.chatLiveData.observe(this) {
            if (isRefresh) {
                isRefresh = false
                /*首次加载时先插入两条引导消息*/
                mAdapter.addData(ChatAiContentBean().apply {
                    // The negative ids -2 and -1 keep these local guide rows apart from stored
                    // records, so with no history data.last().id (-1) still loads every new row.
                    this.id = -2
                    this.inputPrompt = ""
                    this.workResultStatus = 300
                    this.chatType = 1
                })
                mAdapter.addData(ChatAiContentBean().apply {
                    this.id = -1
                    this.inputPrompt = mDrawStyleBean.styleExtDesc ?: "请描述您想创作的画面及风格例如：女孩，性感可爱，咖啡色中短发，精致的发丝描写，红色眼睛，绿色夏装，金色心形项链，坐在桌前，桌子上有派，充满爱意的看着你，眼神温柔，害羞，正面视角，清晨"
                    this.workResultStatus = 300
                    this.chatType = 1
                })

                // After the two guide rows, the list always has at least two items, so the scroll
                // index is never negative.
                mAdapter.addData(it)

                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(mAdapter.data.size -1)
                // Loading items are checked only once the history is shown, so a task left running
                // from before locks the input on open.
                viewModel.findChatLoadingList(mDrawStyleBean.drawStyleId.toLong())
            } else {
                // Later emissions are appended after the rows already shown, which keeps
                // data.last().id pointing at the newest row for the next fetch.
                mAdapter.addData(it)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(mAdapter.data.size -1)
            }

        }

        // Any create failure leads to this dialog; the message is not checked.
        viewModel.createFail.observe(this) {
            /*开通ai聊天次数的提示*/
            XPopup.Builder(mContext).asCustom(DialogOpenVipAiChat(mContext!!, 2)).show()

        }

        viewModel.createSuccess.observe(this) {
            requireView().findViewById<EditText>(R.id.et_content).setText("")
            // After a send, rows newer than the last one shown are fetched, then loading items
            // are checked so the input stays locked while the task runs.
            viewModel.findChatOtherList(mAdapter.data.last().id, mDrawStyleBean.drawStyleId.toLong())
            viewModel.findChatLoadingList(mDrawStyleBean.drawStyleId.toLong())
        }
        // Follows the same refresh order as a successful send.
        viewModel.pollSuccess.observe(this) {
            viewModel.findChatOtherList(mAdapter.data.last().id, mDrawStyleBean.drawStyleId.toLong())
            viewModel.findChatLoadingList(mDrawStyleBean.drawStyleId.toLong())
        }

        /*loop任务*/
        viewModel.chatLoadingLiveData.observe(this) {
            // With no loading items, the mode title comes back and all three inputs are enabled
            // again.
            if (it.isNullOrEmpty()) {
                /*无任务*/
                cuteChatType()
                requireView().findViewById<TextView>(R.id.btn_send).text = "发送"
                requireView().findViewById<TextView>(R.id.tv_cute).isEnabled = true
                requireView().findViewById<TextView>(R.id.btn_send).isEnabled = true
                requireView().findViewById<EditText>(R.id.et_content).isEnabled = true
            } else {
                // The status title follows the current mode; the toggle is disabled below, so the
                // title cannot drift while the task runs.
                when (CHAT_TYPE) {
                    0 -> {
                        setTitle("对方正在输入...")
                    }
                    1 -> {
                        setTitle("图片创作中...")
                    }
                }

                requireView().findViewById<TextView>(R.id.btn_send).text = "创作中"
                requireView().findViewById<TextView>(R.id.btn_send).setBackgroundResource(R.drawable.shape_bg_bdbdbd_r4)
                requireView().findViewById<TextView>(R.id.tv_cute).isEnabled = false
                requireView().findViewById<TextView>(R.id.btn_send).isEnabled = false
                requireView().findViewById<EditText>(R.id.et_content).isEnabled = false
                // Hands the loading items to the view model, whose poll success starts another
                // refresh cycle.
                viewModel.traningDrawWork(it)
            }
        }


        // Keyboard heights above 60 count as the keyboard opening, and the list scrolls so the
        // newest row stays visible above it.
        KeyboardUtils.registerSoftInputChangedListener(mContext!!) {
            if (it > 60) {
                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(mAdapter.data.size -1)
            }
        }
    }

    /**
     * Loads the full history for this style, which becomes the first chatLiveData emission and
     * triggers the guide-row path.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        viewModel.findChatList(mDrawStyleBean.drawStyleId.toLong())
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
