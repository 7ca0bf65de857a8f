/*
 * Holds a nullable overall unread count and a list of LastNoticeChat entries, each carrying a
 * chat's id, name, type, last message, time, total and unread count.
 */
package com.aldatro.ppsd.bean.chat

class LastMsgResult(
    var lastNoticeChat: List<LastNoticeChat>? = null,
    var unReadCount: Int? = null
){

    /**
     * 各群聊类型未读消息数量
     */
    class LastNoticeChat(
        var chatId:String? = null,
        var chatName: String? = null,
        var chatType: String? = null,
        var lastMsg: String? = null,
        var lastMsgTime: Long? = null,
        var msgTotal: Int? = null,
        var unReadCount: Int? = null
    ){
    }

}
