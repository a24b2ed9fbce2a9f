/*
 * Runs an AI drawing chat screen. It loads the chat history, sends the typed prompt through the
 * view model and locks the input while any drawing work is still in progress. The first
 * chatLiveData emission replaces the list and may add a prompt bubble; later emissions are
 * appended. After createSuccess or pollSuccess it asks for messages newer than the last item's id
 * and checks the loading list again. A non-empty loading list makes traningDrawWork run, and this
 * cycle repeats until the loading list comes back empty. A createFail result leads to a membership
 * check that may show a day-card purchase dialog.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.OpenedMemberErrorShowHandler
import com.blankj.utilcode.util.KeyboardUtils
import com.jaeger.library.StatusBarUtil
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ChatAiContentBean
import com.alneza.shuhua.dialog.DialogDayVip
import com.alneza.shuhua.network.api.CommonApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.aicreate.adapter.AiChatMultiAdapter
import com.alneza.shuhua.ui.aicreate.viewmodel.AiChatViewModel
import com.alneza.shuhua.ui.artistic.ArtisticDetailActivity
import com.alneza.shuhua.ui.artistic.ArtisticDraftDetailPageActivity
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.network.OnError
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import com.lxj.xpopup.XPopup
import toast.ToastUtils2

/**
 *描述：AI对话
 */
class AiChatFragment : BaseFragment<AiChatViewModel, ViewDataBinding>() {
    /**
     * The adapter is created lazily on first use. Tapping tv_preview fetches that row's draw work
     * by drawWorkId and opens a screen chosen by workResultStatus: 200 or below (e.g. 100) opens
     * the draft detail page, and above 200 (e.g. 300) opens the artistic detail page in
     * IMAGE_DRAW_LIST mode. In both cases the single work is passed as a one-item list.
     */
    private val mAdapter:AiChatMultiAdapter by lazy { AiChatMultiAdapter().apply {
        addChildClickViewIds(R.id.tv_preview)
        setOnItemChildClickListener { adapter, view, position ->
            if(view.id==R.id.tv_preview){
                viewModel.getSingleDrawWork(getItem(position).drawWorkId){
                    if (it.workResultStatus<=200){
                        // mContext may be null once the fragment is detached, so the screen opens
                        // only while an activity is present.
                        mContext?.let { activity ->
                            ArtisticDraftDetailPageActivity.start(activity, arrayListOf(it), -100, 0)
                        }
                    }else{
                        mContext?.let { activity ->
                            ArtisticDetailActivity.start(activity, arrayListOf(it), -100, 0,
                                ArtLayoutMode.IMAGE_DRAW_LIST
                            )
                        }
                    }
                }
            }
        } }
    }
    override fun layoutId(): Int {
        return R.layout.fragment_ai_chat
    }

    override fun initStatusBar() {
        // Any exception from the status-bar call is only printed, so the rest of the view setup
        // still runs.
        try {
            StatusBarUtil.setTransparentForImageViewInFragment(mContext, toolbar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("AI对话创作")
        toolbar?.setNavigationOnClickListener {
            mContext?.finish()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            val layoutManager = LinearLayoutManager(mContext)
             // stackFromEnd keeps a short list anchored to the bottom, as in a chat view.
             layoutManager.stackFromEnd=true
            this.layoutManager = layoutManager
            adapter = mAdapter
            addItemDecoration(SuperOffsetDecoration.Builder(this.layoutManager as LinearLayoutManager, context)
                .setShowDividers(0)
                .setCrossAxisEdgeSpace(6f.dp2px())
                .setMainAxisSpace(3f.dp2px())
                .build())
        }
        requireView().findViewById<TextView>(R.id.btn_send).setOnClickListener {
            val sendStr = requireView().findViewById<EditText>(R.id.et_content).text.toString()
            // Only an exactly empty string is rejected, so text made only of spaces is still sent.
            if (sendStr.isEmpty()){
                ToastUtils2.showShort("发送消息不能为空")
                return@setOnClickListener
            }
            viewModel.sendCreateText(requireView().findViewById<EditText>(R.id.et_content).text.toString())
        }
        requireView().findViewById<EditText>(R.id.et_content).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Turns the send button grey when the field is empty and green otherwise. Clearing the
            // field after a successful send triggers this too.
            override fun afterTextChanged(p0: Editable?) {
               val sendStr = requireView().findViewById<EditText>(R.id.et_content).text.toString()
                if (sendStr.isEmpty()){
                    requireView().findViewById<TextView>(R.id.btn_send).setBackgroundResource(R.drawable.shape_bg_bdbdbd_r4)
                }else{
                    requireView().findViewById<TextView>(R.id.btn_send).setBackgroundResource(R.drawable.shape_bg_07c160_r4)
                }
            }

        })
    }
    /**
     * Stays true until the first chatLiveData emission, which is treated as the full history load.
     */
    private var isRefresh=true
    override fun initListener(savedInstanceState: Bundle?) {
        viewModel.chatLiveData.observe(this, Observer {
            if (isRefresh){
                isRefresh=false
                // The first emission replaces the adapter contents instead of appending to them.
                mAdapter.setList(it)
                // An empty history gets a single prompt bubble with id -1, workResultStatus 300
                // and chatType 1, so data.last() has an item for later calls.
                if (it.isNullOrEmpty()){
                    val bean= ChatAiContentBean()
                    bean.apply {
                       this.id=-1
                       this.inputPrompt="请描述您想创作的画面及风格例如：女孩，性感可爱，咖啡色中短发，精致的发丝描写，红色眼睛，绿色夏装，金色心形项链，坐在桌前，桌子上有派，充满爱意的看着你，眼神温柔，害羞，正面视角，清晨"
                       this.workResultStatus=300
                       this.chatType=1
                   }
                    mAdapter.addData(bean)
                }else{
                    // When the last history item is not at status 100, a prompt bubble is
                    // appended. It copies that item's id, so findChatOtherList(data.last().id)
                    // still asks for messages after the real last message.
                    if (it.last().workResultStatus!=100){
                        val bean= ChatAiContentBean()
                        bean.apply {
                            this.id=it.last().id
                            this.inputPrompt="请描述您想创作的画面及风格例如：女孩，性感可爱，咖啡色中短发，精致的发丝描写，红色眼睛，绿色夏装，金色心形项链，坐在桌前，桌子上有派，充满爱意的看着你，眼神温柔，害羞，正面视角，清晨"
                            this.workResultStatus=300
                            this.chatType=1
                        }
                        mAdapter.addData(bean)
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(mAdapter.data.size-1)
                // After the history is shown, works that are still generating are requested so the
                // input can be locked.
                viewModel.findChatLoadingList()
            }else{
                // Later emissions are appended, so each one is expected to hold only messages
                // newer than the current last item.
                mAdapter.addData(it)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(mAdapter.data.size-1)
            }
        })
        viewModel.createFail.observe(this, Observer {
            // The member info decides whether the 24h card offer applies. Only isCanShow24hCard ==
            // 1 goes on to fetch the price list.
            mContext?.let { activity ->
                UserApi.openedMemberInfoOb.life(activity).subscribe({ vipNewInfo ->
                    if (vipNewInfo.isCanShow24hCard==1){
                        MProgressDialog.showProgress(activity)
                        CommonApi.getMemberPriceList().life(activity)
                            .subscribe({
                                MProgressDialog.dismissProgress()
                                MProgressDialog.dismissProgress()
                                // Shows the dialog for the first price entry titled "日卡" only. If
                                // no entry matches, nothing is shown.
                                for (vipInfo in it) {
                                    if (vipInfo.title=="日卡"){
                                        XPopup.Builder(activity)
                                            .asCustom(DialogDayVip(activity, vipInfo) {
                                            }).show()
                                        break
                                    }
                                }
                            },OnError {
                                // On a failed price request the progress dialog is closed and the
                                // error is shown through OnError's show().
                                MProgressDialog.dismissProgress()
                                it.show()
                            })
                    }
                },OpenedMemberErrorShowHandler)
            }
        })
        viewModel.createSuccess.observe(this, Observer {
            // Clears the input, then loads the messages that come after the current last item.
            requireView().findViewById<EditText>(R.id.et_content).setText("")
            viewModel.findChatOtherList(mAdapter.data.last().id)
            viewModel.findChatLoadingList()
        })
        viewModel.pollSuccess.observe(this, Observer {
            // Each finished poll runs the same fetch as a successful send, which keeps the loading
            // check going.
            viewModel.findChatOtherList(mAdapter.data.last().id)
            viewModel.findChatLoadingList()
        })
        viewModel.chatLoadingLiveData.observe(this, Observer {
            // An empty loading list unlocks the title, button text and input. The button
            // background is left as it is until afterTextChanged recolors it.
            if (it.isNullOrEmpty()){
                setTitle("AI对话创作")
                requireView().findViewById<TextView>(R.id.btn_send).apply {
                    text="发送"
                    isEnabled=true
                }
                requireView().findViewById<EditText>(R.id.et_content).apply {
                    isEnabled=true
                }
            }else{
                setTitle("图片创作中...")
                requireView().findViewById<TextView>(R.id.btn_send).apply {
                    text="创作中"
                    setBackgroundResource(R.drawable.shape_bg_bdbdbd_r4)
                    isEnabled=false
                }
                requireView().findViewById<EditText>(R.id.et_content).apply {
                    isEnabled=false
                }
                // With works still in progress the input stays locked, and traningDrawWork
                // receives the whole loading list.
                viewModel.traningDrawWork(it)
            }
        })
        // A soft-input height above 60 counts as the keyboard showing, so the list scrolls to its
        // last item to stay visible. mContext must be non-null here.
        KeyboardUtils.registerSoftInputChangedListener(mContext!!) { height ->
            //键盘弹出
            if (height>60){
                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(mAdapter.data.size-1)
            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Starts the data flow: the first chatLiveData emission from this load is the one handled
        // as the refresh.
        viewModel.findChatList()
    }
    override fun initData(savedInstanceState: Bundle?) {

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onStart() {
        super.onStart()
    }
    companion object{

        /**
         * Takes no arguments, so the fragment's state comes only from its view model and lazy
         * load.
         */
        fun newInstance(): AiChatFragment {
            return AiChatFragment()
        }
    }
}
