/*
 * Backs an AI image-creation chat by reading the current user's chat messages from LitePal, where
 * the user id comes from MMKV, and publishing them through LiveData. Sending a prompt calls the
 * create API and saves a pending message whose chatType and workResultStatus are both 100.
 * traningDrawWork later polls such messages. Once a work has left status 100, it writes a separate
 * result message with chatType 1 and stores the new status on the pending row. API failures are
 * routed to the shared defUI toast and error-dialog events.
 */
package com.alneza.shuhua.ui.aicreate.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ChatAiContentBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.ext.mmkvGet
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import org.litepal.LitePal

class AiChatViewModel : BaseViewModel() {

    val chatLiveData = MutableLiveData<List<ChatAiContentBean>>()
    val chatLoadingLiveData = MutableLiveData<List<ChatAiContentBean>>()
    /**
     * Fired with no value only when creation fails with the out-of-credits message; every other
     * create error goes to the error dialog instead.
     */
    val createFail by lazy { SingleLiveEvent<String?>() }
    /**
     * 生图成功内容
     */
    val createSuccess by lazy { SingleLiveEvent<ChatAiContentBean>() }
    /**
     * 状态更新
     */
    val pollSuccess by lazy { SingleLiveEvent<ChatAiContentBean>() }

    /**
     * Receives each pending message loaded by findChatLoadingList or created by sendCreateText.
     * Calling findChatLoadingList again offers the same rows a second time.
     */
    private val loopDatas: Queue<ChatAiContentBean> = ConcurrentLinkedQueue()

    fun findChatList() {
        val list = LitePal.where("userId = ?", mmkvGet().decodeLong("userId").toString())
            .find(ChatAiContentBean::class.java)
        // An empty list is posted rather than null, so observers always receive a list.
        if (list.isNullOrEmpty()) {
            chatLiveData.postValue(arrayListOf())
        } else {
            chatLiveData.postValue(list)
        }
    }

    fun findChatLoadingList() {
        // Status 100 with chatType 100 marks a prompt whose image is still generating. Unlike
        // findChatList, the result is posted without replacing an empty or null list.
        val list = LitePal.where("userId = ? and workResultStatus = ? and chatType = ?", mmkvGet().decodeLong("userId").toString(), "100", "100")
            .find(ChatAiContentBean::class.java)
        chatLoadingLiveData.postValue(list)
        if (!list.isNullOrEmpty()) {
            list.forEach {
                loopDatas.offer(it)
            }
        }
    }

    fun findChatOtherList(id: Long) {
        // Loads only rows newer than the given id. For example, an id of 12 returns rows 13 and
        // later for this user.
        val list = LitePal.where("userId = ? and id > ?", mmkvGet().decodeLong("userId").toString(), id.toString())
            .find(ChatAiContentBean::class.java)
        if (list.isNullOrEmpty()) {
            chatLiveData.postValue(arrayListOf())
        } else {
            chatLiveData.postValue(list)
        }
    }

    fun traningDrawWork(chatList: List<ChatAiContentBean>) {
        // Each message is polled in its own coroutine, so results can arrive in any order. A
        // failed request only toasts and does not stop the others.
        chatList.forEach { content ->
            launchGo(
                {
                    val artisticDetailBean = ArtisticApi.getOriginalDrawWorkDetail(content.drawWorkId)
                    content.workResultStatus = artisticDetailBean.workResultStatus.toInt()
                    val chatAiContentBeanImage = ChatAiContentBean().apply {
                        inputPrompt = "图片创作完成作品已保存到草稿箱点击查看创作成果吧"
                        chatType = 1
                        workResultStatus = artisticDetailBean.workResultStatus.toInt()
                        workImage = artisticDetailBean.workImage
                        userId = mmkvGet().decodeLong("userId")
                        drawWorkId = artisticDetailBean.drawWorkId.toLong()
                    }
                    // Upserts one result message per draw work and user, written only once the work
                    // has left status 100; a poll that still finds it running writes nothing and the
                    // pending row is polled again.
                    if (chatAiContentBeanImage.workResultStatus != 100) {
                        chatAiContentBeanImage.saveOrUpdate("drawWorkId = ? and userId = ? and chatType = ?", artisticDetailBean.drawWorkId.toString(), mmkvGet().decodeLong("userId").toString(), "1")
                    }
                    content.workResultStatus = artisticDetailBean.workResultStatus.toInt()
                    // Persists the polled status on the pending row. Once that status is no longer
                    // 100, findChatLoadingList stops returning it.
                    content.saveOrUpdate("id = ?", content.id.toString())
                    // Posted even while the work is still at status 100 and no result row was
                    // written.
                    pollSuccess.postValue(chatAiContentBeanImage)
                },
                { errorInfo ->
                    defUI.toastEvent.postValue(errorInfo.errorMsg)
                },
                {},
                false
            )
        }
    }

    fun getSingleDrawWork(drawWorkId: Long, callback: ((ArtisticDetailBean) -> Unit)? = null) {
        launchGo({
            val drawWorkDetailBean = ArtisticApi.getSingleDrawWork(drawWorkId)
            callback?.invoke(drawWorkDetailBean)
        }, {
            // Error code -1 is shown as the work being missing or deleted.
            if (it.errorCode == -1) {
                defUI.errorDialog.postValue("找不到作品或者已被删除")
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {}, true)
    }

    fun sendCreateText(content: String) {
        launchGo(
            {
                val drawWorkResult = ArtisticApi.createAIDrawWork(null, null, null, null, null, content, 10)
                val chatAiContentBean = ChatAiContentBean().apply {
                    inputPrompt = content
                    chatType = 100
                    workResultStatus = 100
                    userId = mmkvGet().decodeLong("userId")
                    drawWorkId = drawWorkResult.drawWorkId.toLong()
                }
                // Saved before queueing so the row has its database id, which traningDrawWork
                // later matches with "id = ?".
                chatAiContentBean.save()
                loopDatas.offer(chatAiContentBean)
                createSuccess.postValue(chatAiContentBean)
            },
            {
                if (it.errorMsg == "创作次数不足") {
                    createFail.call()
                } else {
                    defUI.errorDialog.postValue(it.errorMsg)
                }
            },
            {
                defUI.dismissDialog.call()
            },
            true
        )
    }


}
