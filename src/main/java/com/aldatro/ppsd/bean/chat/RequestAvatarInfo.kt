/*
 * Carries a cache key plus either a message id or a chat type, target id and user ids, filled in
 * by one of two constructors.
 */
package com.aldatro.ppsd.bean.chat

class RequestAvatarInfo {

    var messageId: String? = null
    var cacheKey: String? = null

    var chatType: String? = null
    var targetId: String? = null
    var userIds: String? = null

    /**
     * Leaves chatType, targetId and userIds null.
     */
    constructor(cacheKey: String?, messageId: String?) {
        this.cacheKey = cacheKey
        this.messageId = messageId
    }

    constructor(chatType: String?, targetId: String?, userIds: String?, cacheKey: String?) {
        this.chatType = chatType
        this.targetId = targetId
        this.userIds = userIds
        this.cacheKey = cacheKey
    }

}
