/*
 * Serializable page of chat history messages with revoked message ids and ordering counters.
 */
package com.aldatro.ppsd.bean.chat

import java.io.Serializable

class ChatMessageResult : Serializable {

    var list: List<Data>? = null
    var revokeMsgIds: String? = null
    var count: Int = 0
    var realCount: Long = 0L
    var lastOrderId: Long = 0L

    /**
     * Must stay Serializable because the outer class holds a list of these, and a non-serializable
     * element would make Java serialization of the result fail.
     */
    class Data : Serializable {
        var msgId: String? = null
        var data: String? = null
        var msg: String? = null
        var senderId: String? = null
        var sendTime: Long? = null
        var receiverId: String? = null
        var type: String? = null
        var orderId: Long? = null
        var headPic: String? = null
        var nickName: String? = null
        var anonymousType: Int? = null//0实名，1匿名，2用户注销
    }
}
