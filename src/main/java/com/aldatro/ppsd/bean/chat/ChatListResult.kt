/*
 * Holds one chat's summary fields, all nullable and mutable, each starting null until set.
 */
package com.aldatro.ppsd.bean.chat

class ChatListResult {
    var avatar: String? = null
    var chatId: String? = null
    var chatName: String? = null
    var chatType: String? = null
    var createUserId: String? = null
    var firstMsgTime: Long? = null
    var isTop: Int? = null
    var lastMsg: String? = null
    var lastMsgTime: Long? = null
    var lastReadMsgId: String? = null
    var msgTotal: Long? = null
    var mutingFlag: Int? = null
    /**
     * Unlike the other fields, this starts at 0, so an unset count reads as zero unread.
     */
    var unReadCount: Int? = 0
}
