/*
 * Runs an AI drawing chat for the current user, whose id comes from MMKV, and one draw style. It
 * reads chat rows from the LitePal database and posts them to LiveData, and it sends new text
 * prompts through ArtisticApi. Each new work is saved locally as a pending row with chatType and
 * workResultStatus 100. The pending row is then offered to loopDatas and announced through
 * createSuccess, and findChatLoadingList queues stored pending rows the same way. traningDrawWork
 * fetches each given row's detail, writes a chatType 1 result row once its status leaves 100,
 * refreshes the pending row and posts pollSuccess.
 */
package com.alneza.shuhua.ui.aicreate.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.TimeUtils
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ChatAiContentBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.ext.BooleanExt
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import com.zt.commonlib.ext.mmkvGet
import org.litepal.LitePal
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 *AI作画聊天
 */
class AiChatDialogueViewModel :BaseViewModel(){
    /**
     * Receives either the full history or only newer rows, and gets an empty list when nothing
     * matches.
     */
    val chatLiveData = MutableLiveData<List<ChatAiContentBean>>()
    /**
     * Pending rows are posted here even when the list is empty.
     */
    val chatLoadingLiveData = MutableLiveData<List<ChatAiContentBean>>()
    //样式创作-创作失败
    val createFail by lazy { SingleLiveEvent<String?>() }
    //样式创作-创作成功
    val createSuccess by lazy { SingleLiveEvent<ChatAiContentBean>() }
    //样式创作 -轮循结果
    val pollSuccess by lazy { SingleLiveEvent<ChatAiContentBean>() }

    //轮循生成中的作品
    val loopDatas: Queue<ChatAiContentBean> = ConcurrentLinkedQueue<ChatAiContentBean>()
    //获取仿写/创作的最后一条记录
    fun findChatLastBean(drawStyleId:Long):ChatAiContentBean?{
        // chatType "1" rows are the result rows written by traningDrawWork. The last element of
        // the query result is taken as it comes back, with no explicit ordering in the query.
        val chatLastListBean =  LitePal.where("userId = ? and chatDrawStyleId = ? and chatType = ?", mmkvGet().decodeLong("userId").toString(),drawStyleId.toString(),"1")
            .find(ChatAiContentBean::class.java)
        // A null here makes sendCreateText pass no previous work id.
        return if(chatLastListBean.isNullOrEmpty()){
            null
        }else{
            chatLastListBean.last()
        }
    }
    //获取仿写/创作记录
    fun findChatList(drawStyleId:Long) {
        val chatList = LitePal.where("userId = ? and chatDrawStyleId = ?", mmkvGet().decodeLong("userId").toString(),drawStyleId.toString()).find(ChatAiContentBean::class.java)
        // Exactly one post happens on either branch: an empty list for no rows, otherwise the rows
        // themselves. The Unit held by Success is not used.
        val result: BooleanExt<Unit> = if (chatList.isNullOrEmpty()) {
            chatLiveData.postValue(arrayListOf())
            Success(Unit)
        } else {
            OtherWise
        }
        when (result) {
            is Success -> result.data
            OtherWise -> chatLiveData.postValue(chatList)
        }
    }
    //获取仿写正在生成的作品
    fun findChatLoadingList(drawStyleId:Long) {
        // Matching "100" on both status and chatType selects the rows saved by sendCreateText that
        // polling has not yet moved off status 100.
        val chatLoadingList =  LitePal.where("userId = ? and chatDrawStyleId = ? and workResultStatus = ? and chatType = ?", mmkvGet().decodeLong("userId").toString(),drawStyleId.toString(),"100","100")
            .find(ChatAiContentBean::class.java)
        chatLoadingLiveData.postValue(chatLoadingList)
        // Each pending row is appended to loopDatas, so calling this twice queues the same rows
        // twice.
        chatLoadingList?.takeIf { it.isNotEmpty() }?.let {
            it.forEachIndexed { index, item ->
                loopDatas.offer(item)
            }
        }
    }

    /**
     * Returns only rows whose id is greater than lastId, for appending newer messages; for
     * example, a lastId of 12 yields ids 13 and up. Empty and non-empty results are posted the
     * same way as in findChatList.
     */
    fun findChatOtherList(lastId:Long,drawStyleId:Long) {
        val chatList = LitePal.where("userId = ? and chatDrawStyleId = ? and id > ?", mmkvGet().decodeLong("userId").toString(),drawStyleId.toString(),lastId.toString()).find(ChatAiContentBean::class.java)
        val result: BooleanExt<Unit> = if (chatList.isNullOrEmpty()) {
            chatLiveData.postValue(arrayListOf())
            Success(Unit)
        } else {
            OtherWise
        }
        when (result) {
            is Success -> result.data
            OtherWise -> chatLiveData.postValue(chatList)
        }
    }

    fun traningDrawWork(chatList:List<ChatAiContentBean>){
        // Launches one request per item, each run on its own. Failures show errorMsg as a toast,
        // and the false flag is passed where sendCreateText passes true.
        chatList.forEach { item ->
            launchGo({
                val result = ArtisticApi.getOriginalDrawWorkDetail(item.drawWorkId)
                item.workResultStatus = result.workResultStatus.toInt()
                val pollResult = ChatAiContentBean().apply {
                    inputPrompt = result.workText ?: ""
                    workType = result.workType
                    chatType = 1
                    workResultStatus = result.workResultStatus.toInt()
                    workImage = result.workImage ?: ""
                    userId = mmkvGet().decodeLong("userId")
                    drawWorkId = result.drawWorkId.toLong()
                    chatDrawStyleId = item.chatDrawStyleId
                    createTime = TimeUtils.getNowString()
                }
                // Upsert keyed on drawWorkId, current user and chatType "1", written only once the
                // work has left status 100, so repeated polls add one result row, not one each time.
                if (pollResult.workResultStatus != 100) {
                    pollResult.saveOrUpdate("drawWorkId = ? and userId = ? and chatType = ?",result.drawWorkId.toString(),mmkvGet().decodeLong("userId").toString(),"1")
                }
                item.workResultStatus = result.workResultStatus.toInt()
                // Saving the pending row by its own id with the fresh status means that, once the
                // status is no longer 100, findChatLoadingList stops returning it.
                item.saveOrUpdate("id = ?",item.id.toString())
                // Posted even while the status is still 100, when no result row was saved.
                pollSuccess.postValue(pollResult)
            }, {
                defUI.toastEvent.postValue(it.errorMsg)
            }, complete = {
            }, false)
        }
    }

    /**
     * The callback runs inside the launched block. An errorCode of -1 shows a fixed not-found
     * message, and any other error shows errorMsg.
     */
    fun getSingleDrawWork(drawWorkId : Long,callback:((ArtisticDetailBean) -> Unit)? = null) {
        launchGo({
            val result = ArtisticApi.getSingleDrawWork(drawWorkId)
            callback?.invoke(result)
        }, {
            if(it.errorCode == -1){
                defUI.errorDialog.postValue("找不到作品或者已被删除")
            }else{
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, complete = {
        },true)
    }

    /**
     * @param content 文本输入
     * @param chatDrawStyleId 当前样式对应AI作画ID
     */
    fun sendCreateText(content:String,chatDrawStyleId:Long,chatType : Int){
        launchGo({
            // Only chatType 0 links the new work to the last result in this style and passes the
            // style id. Any other type sends both values as null.
            val chatLastBean = if(chatType == 0) {
                findChatLastBean(chatDrawStyleId)
            }else{
                null
            }
            val result = ArtisticApi.createAIDrawWork(
                null, null,
                null, null,
                null, content,
                40,
                if(chatType == 0) chatLastBean?.drawWorkId else null,
                if(chatType == 0) chatDrawStyleId else null
            )

            // Stored as a pending row, so findChatLoadingList can find it again later, and also
            // queued right away for polling.
            val createResult = ChatAiContentBean().apply {
                inputPrompt = content
                this.chatType = 100
                workResultStatus = 100
                userId = mmkvGet().decodeLong("userId")
                drawWorkId = result.drawWorkId.toLong()
                this.chatDrawStyleId = chatDrawStyleId
                createTime = TimeUtils.getNowString()
            }
            createResult.save()
            loopDatas.offer(createResult)
            createSuccess.postValue(createResult)
        }, {
            // Only this exact quota message fires createFail, with no payload. Every other error
            // opens the error dialog.
            if(it.errorMsg == "创作次数不足"){
                createFail.call()
            }else{
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {
            // Runs as the completion step, dismissing the loading dialog whether the request
            // succeeded or failed.
            defUI.dismissDialog.call()
        },true)
    }

}
