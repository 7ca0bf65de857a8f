/*
 * Holds one chat's entry for Realm: identifiers, name, avatar, last message, unread count, pin and
 * mute flags, draft and creator.
 */
package com.aldatro.ppsd.database.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable
import org.bson.types.ObjectId

/**
 * 聊天
 */
open class RMChatModel() : RealmObject(), Serializable {

    @PrimaryKey
    var id: ObjectId


    var accountId: String


    var chatId: String


    var chatType: String

    //聊天名称
    var chatName: String


    //聊天头像
    var chatAvatar: String


    //最后一条聊天
    var lastMessage: String


    //最后一条聊天消息id
    var lastMsgId: String? = null

    //最后一条时间
    var lastTime: Long? = null

    //未读数
    var unReadCount: Int = 0

    //是否顶置 排序
    var isTop: Boolean = false

    //是否免打扰
    var isDisturb: Boolean = false

    //所在位置的消息Id
    var positionMessageId: String? = null


    //已读消息时间
    var readTime: Int = 0

    // 是否是单聊
    var isSingle: Boolean = false


    //草稿
    var draft: String? = null


    var createUserId: String? = null


    var groupNickname: String? = null


    /**
     * Assigns the non-null properties declared without initializers. It runs for every instance,
     * so each one gets a new ObjectId key and chatType "S", matching MessageGetRecord's default.
     */
    init {
        id = ObjectId()
        accountId = ""
        chatId = ""
        chatType = "S"
        chatName = ""
        chatAvatar = ""
        lastMessage = ""
    }
}
