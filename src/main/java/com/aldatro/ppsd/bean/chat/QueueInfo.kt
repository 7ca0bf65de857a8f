/*
 * Holds one queue with its creator, content, deadline, status and listed users; every field is
 * nullable and mutable.
 */
package com.aldatro.ppsd.bean.chat

data class QueueInfo(
    var chatroomId: Int?,
    var content: String?,
    var createHeadPic: String?,
    var createNickName: String?,
    var createUserId: String?,
    var deadline: Long?,
    var isJoin: Int?,
    var list: List<QueueUser>?,
    var queueId: Int?,
    var status: Int?
)
