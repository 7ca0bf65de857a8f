/*
 * Realm-persisted, Serializable record of one chat message, keyed by an ObjectId, where the
 * @Ignore fields carry sender and avatar details only for display.
 */
package com.aldatro.ppsd.database.model

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.annotations.Required
import java.io.Serializable
import org.bson.types.ObjectId

@RealmClass
open class RMMessageModel : RealmObject(), Serializable {
    @PrimaryKey
    @Required
    lateinit var id: ObjectId


    lateinit var accountId: String

    lateinit var chatId: String

    lateinit var chatType: String


    lateinit var messageId: String

    lateinit var senderId: String
    lateinit var receiverId: String


    //消息状态 isSend 发送 、接收
    var isSend: Boolean = true

    var status = 0

    lateinit var msgType: String

    var data: String? = null

    var msg: String? = null

    // 以下带 @Ignore 的字段仅在内存中使用，不写入数据库
    @Ignore
    var isVoicePlay = false

    @Ignore
    var isTimeHead = false

    var anonymous: String? = null

    var chatroomId: String? = null

    /**
     * Nullable, so a message without a recorded send time stays null rather than 0.
     */
    var sendTime: Long? = null

    var orderId: Long? = null

    // messageData..
    @Ignore
    var messageDataAvatarUrl: String? = null
    @Ignore
    var messageDataNickname: String? = null
    @Ignore
    var messageDataPersonSignature: String? = null
    @Ignore
    var messageDataUid: String? = null

    //保存头像
    @Ignore
    var avatarUrl: String? = null
    @Ignore
    var nickname: String? = null

    /**
     * Gives every lateinit property a value at construction, so reading one on a new instance
     * never throws UninitializedPropertyAccessException; each instance gets a fresh ObjectId as
     * primary key, and chatType starts as "S".
     */
    init {
        id = ObjectId()
        accountId = ""
        chatId = ""
        chatType = "S"
        messageId = ""
        senderId = ""
        receiverId = ""
        isSend = true
        msgType = ""
    }
}
