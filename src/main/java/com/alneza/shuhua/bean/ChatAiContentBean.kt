package com.alneza.shuhua.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zt.commonlib.ext.mmkvGet
import org.litepal.crud.LitePalSupport

class ChatAiContentBean : LitePalSupport(), MultiItemEntity {
    var id: Long = 0L
    var userId: Long = 0L
    /**
     * Read from the MMKV key "userId" once, when the object is constructed.
     */
    val locationUserId: Long = mmkvGet().decodeLong("userId")
    var createTime: String = ""//创建时间
    var inputPrompt: String = "" //提示语
    var chatType: Int = 0
    var workType: Int = 0 //工作类型
    var workResultStatus: Int = 0 // 工作状态
    var drawWorkId: Long = 0L //出图id
    var chatDrawStyleId: Long = 0L // the AI chat style the message belongs to
    var workImage: String = "" //图片地址
    var itemHeight: Int = 0 //高
    var itemWidth: Int = 0 //宽

    /**
     * List item type is taken directly from chatType.
     */
    override val itemType: Int
        get() = chatType
}
