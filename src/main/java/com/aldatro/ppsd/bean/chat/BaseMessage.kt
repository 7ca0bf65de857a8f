package com.aldatro.ppsd.bean.chat

import java.io.Serializable

/**
 * 一条聊天消息：类别（Message.MSG_TYPE_*）、发送人、对方 id、会话分类（"S" 单聊、"E" 活动 ...）
 * 与消息内容。可序列化，随 Intent 传给下一页。
 */
class BaseMessage(
    var msgType: Int,
    var senderId: String?,
    var otherUserId: String? = null,
    var chatCategory: String? = null,
    var data: Serializable? = null,
) : Serializable
