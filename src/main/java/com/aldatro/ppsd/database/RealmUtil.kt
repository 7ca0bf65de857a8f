/*
 * Keeps the app's local Realm store: chat-list rows (RMChatModel), messages (RMMessageModel), the
 * orderId ranges already held per chat (MessageGetRecord) and point logs. Most writes run in
 * executeTransactionAsync. Their success callbacks post XEventBus events, using locals that the
 * background block filled in. Reads open the default instance on the caller's thread, copy results
 * into unmanaged objects, close the instance and return the copies. Message paging relies on the
 * MessageGetRecord ranges that updateMessageRecord keeps inside the insert and status
 * transactions. Deleted messages stay stored with msgType DELETE_TEXT, and every message read
 * filters them out.
 */
package com.aldatro.ppsd.database

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatListResult
import com.aldatro.ppsd.bean.chat.ChatMessageResult
import com.aldatro.ppsd.database.model.MessageGetRecord
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.database.model.RMMessageModel
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.socket.WsMessageManager
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import org.bson.types.ObjectId

object RealmUtil {

    /**
     * Property names used in queries; they must match the model fields. UID maps to accountId, so
     * every filter on it scopes rows to one logged-in account.
     */
    private val CHAT_TYPE = "chatType"
    private val CHAT_ID = "chatId"
    private val UID = "accountId"

    /**
     * 更新个人聊天列表
     */
    fun updateChatList(uid: String, list: List<ChatListResult>?) {
        // Upserts one RMChatModel per (accountId, chatId, chatType) key, creating it with a fresh
        // ObjectId primary key when none matches. The success callback runs on the calling thread
        // once the whole list is committed.
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            list?.forEach { model ->
                val chatModel = realm.where(RMChatModel::class.java)
                    .equalTo(UID, uid)
                    .equalTo(CHAT_ID, model.chatId)
                    .equalTo(CHAT_TYPE, model.chatType)
                    .findFirst() ?: realm.createObject(RMChatModel::class.java, ObjectId())
                // For most fields a null in the server item keeps the stored value, so partial
                // items never blank out a row.
                chatModel.accountId = uid
                chatModel.chatId = model.chatId ?: chatModel.chatId
                chatModel.chatType = model.chatType ?: chatModel.chatType
                chatModel.chatName = model.chatName ?: chatModel.chatName
                chatModel.chatAvatar = model.avatar ?: chatModel.chatAvatar
                chatModel.createUserId = model.createUserId ?: chatModel.createUserId
                // The last-message fields change only when the incoming time is not older, with
                // null read as 0. A stored lastTime 200 and an incoming 150 keep the stored
                // message; an incoming 200 or 250 replaces it.
                if ((model.lastMsgTime ?: 0L) >= (chatModel.lastTime ?: 0L)) {
                    chatModel.lastMessage = model.lastMsg ?: ""
                    chatModel.lastMsgId = model.lastReadMsgId
                    chatModel.lastTime = model.lastMsgTime
                }
                // The systemNotification row always takes the server time, even an older one or
                // null, because the guard above is bypassed.
                if (model.chatId == "systemNotification") {
                    chatModel.lastTime = model.lastMsgTime
                }
                // isTop and isDisturb are set only when the server sent the flag; any value above
                // 0 means true.
                chatModel.unReadCount = model.unReadCount ?: chatModel.unReadCount
                if (model.isTop != null) {
                    chatModel.isTop = (model.isTop ?: 0) > 0
                }
                if (model.mutingFlag != null) {
                    chatModel.isDisturb = (model.mutingFlag ?: 0) > 0
                }
            }
        }, {
            // Posted once after commit, not once per item, and not at all if the transaction
            // fails.
            XEventBus.getDefault()
                .post(XEventData(11))
        })
    }

    /**
     * 会话列表排序：系统通知优先，其次置顶，再按最后消息时间倒序
     */
    val chatListComparator = Comparator<RMChatModel> { p0, p1 ->
        if (p0.chatId == "systemNotification")
            -1
        else if (p1.chatId == "systemNotification")
            // A systemNotification row sorts ahead of every other row. Next, pinned (isTop) rows
            // come before unpinned ones.
            1
        else if (p0.isTop && !p1.isTop)
            -1
        else if (!p0.isTop && p1.isTop)
            1
        else if ((p0.lastTime ?: 0L) <= (p1.lastTime ?: 0L))
            // Among rows with the same pin state, the larger lastTime comes first, with null read
            // as 0. For example, 300 precedes 120, and equal times return 1.
            1
        else
            -1
    }

    /**
     * 聊天记录排序
     */
    val chatMessageComparator = Comparator<RMMessageModel> { p0, p1 ->
        if ((p0.orderId ?: 0L) <= (p1.orderId ?: 0L)) {
            // Orders by orderId descending, with null as 0. On a tie, the later sendTime comes
            // first, so sendTime must be non-null there or !! throws.
            if ((p0.orderId ?: 0L) == (p1.orderId ?: 0L))
                if (p0.sendTime!! <= p1.sendTime!!) {
                    1
                } else {
                    -1
                }
            else
                1
        } else {
            -1
        }
    }

    /**
     * Query key for RMMessageModel.messageId, used by every single-message lookup below.
     */
    private val MESSAGE_ID = "messageId"

    /**
     * 写入聊天消息，并更新对应的消息记录区间
     */
    fun insertMessage(uid: String, list: List<ChatMessageResult.Data>?, maxOldOrderId: Int, isReceiveMsg: Boolean = false) {
        // Opened on the calling thread and closed in the success callback, where the saved
        // messages are read back.
        val realm = Realm.getDefaultInstance()
        // Filled on the background thread with every message id in the batch, including ones
        // already stored. It is read after commit.
        val query = arrayListOf<String>()
        // Reused for each newly created message, so after the loop it holds the summary of the
        // last new message in list order.
        val model = ChatListResult()
        realm.executeTransactionAsync({ realmDB ->
            list?.forEach { message ->
                var messageModel = realmDB.where(RMMessageModel::class.java)
                    .equalTo(UID, uid)
                    .equalTo(MESSAGE_ID, message.msgId).findFirst()
                // Only unknown msgIds create rows; existing messages are left untouched, but their
                // ids are still reported in event 16.
                if (messageModel == null) {
                    val chat = realmDB.createObject(RMMessageModel::class.java, ObjectId())
                    messageModel = chat
                    chat.accountId = uid
                    // The type is split where letters meet digits. For example, "C3" splits into
                    // ["C","3"], giving chatType "C" and msgType "3". chatType keeps only the
                    // first character of the letter run, and a type without a digit part makes
                    // get(1) throw.
                    chat.chatType = (message.type?.split(Regex("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)"))?.get(0))?.get(0).toString()
                    chat.msgType = message.type?.split(Regex("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)"))?.get(1) ?: ""
                    chat.messageId = message.msgId ?: ""
                    chat.msg = message.msg
                    chat.data = message.data
                    when (chat.chatType) {
                        "C" -> {
                            // For "C" the sender field reads "sender@target". For example, "u1@g7"
                            // gives senderId u1, and receiverId and chatId g7. Text without "@"
                            // makes both sides the same value.
                            chat.senderId = message.senderId?.split("@")?.first() ?: ""
                            chat.receiverId = message.senderId?.split("@")?.last() ?: ""
                            chat.isSend = chat.senderId == uid
                            chat.chatId = chat.receiverId
                            // The anonymous identity is stored as senderId, nickname and headPic
                            // joined by "|||", with "Unknown" used when no nickname is given.
                            if ((message.anonymousType ?: 0) > 0)
                                chat.anonymous = "${chat.senderId}|||${message.nickName ?: "Unknown"}|||" +
                                        (message.headPic ?: "")
                        }
                        "D" -> {
                            chat.senderId = message.senderId?.split("@")?.first() ?: ""
                            // For "D", "u1@r5-g9" gives senderId u1, chatroomId r5 and receiverId
                            // and chatId g9. The part after "@" is split on "-".
                            chat.chatroomId = message.senderId?.split("@")?.last() ?: ""
                            chat.receiverId = chat.chatroomId?.split("-")?.last() ?: ""
                            chat.chatroomId = chat.chatroomId?.split("-")?.first()
                            chat.isSend = chat.senderId == uid
                            chat.chatId = chat.receiverId
                        }
                        "E" -> {
                            chat.senderId = message.senderId?.split("@")?.first() ?: ""
                            chat.receiverId = message.senderId?.split("@")?.last() ?: ""
                            chat.isSend = chat.senderId == uid
                            chat.chatId = chat.receiverId
                        }
                        "S" -> {
                            // For "S" both ids arrive separately, and chatId is always the other
                            // party: the receiver when we sent the message, otherwise the sender.
                            chat.senderId = message.senderId ?: ""
                            chat.receiverId = message.receiverId ?: ""
                            chat.isSend = message.senderId == uid
                            chat.chatId = if (chat.isSend) chat.receiverId else chat.senderId
                        }
                    }
                    chat.sendTime = message.sendTime
                    // New rows from this path start with status 1. checkSendingMessage only
                    // touches status 0.
                    chat.status = 1
                    chat.orderId = message.orderId
                    // Overwritten per new message; this is the summary passed to
                    // updateSingleChatListData when isReceiveMsg is set.
                    model.chatId = chat.chatId
                    model.chatType = chat.chatType
                    model.lastMsg = chat.msg
                    model.lastMsgTime = chat.sendTime
                    model.lastReadMsgId = chat.messageId
                    model.msgTotal = chat.orderId
                    // Marks this orderId as held locally, inside the same transaction. Messages
                    // without an orderId leave the ranges unchanged.
                    message.orderId?.let { updateMessageRecord(realmDB, uid, chat.chatId, chat.chatType, it) }
                }
                query.add(messageModel.messageId)
            }
        }, {
            // Reads back every id of the batch on the calling thread, ascending by orderId, and
            // drops any already soft-deleted.
            val list = realm.copyFromRealm(realm.where(RMMessageModel::class.java).`in`("messageId", query.toTypedArray())
                .sort("orderId").isNotNull("messageId")
                .notEqualTo("msgType", WsMessageManager.MsgType.DELETE_TEXT.code).findAll())
            realm.close()
            if (list.size > 0) {
                // maxOldOrderId travels as a string in the event; the list is unmanaged, so
                // listeners can keep it after close.
                val data = XEventData(16, maxOldOrderId.toString(), list)
                // The event key is chatType followed by chatId of the first message. For example,
                // "S" and "u2" give "Su2".
                data.chatId = list.first().chatType + list.first().chatId
                data.boolean = isReceiveMsg
                XEventBus.getDefault().post(data)
            }
            // Runs even when the batch held no new message; model then carries null fields, which
            // updateSingleChatListData skips.
            if (isReceiveMsg)
                updateSingleChatListData(uid, model)
        })
    }

    /**
     * insertOrUpdate overwrites any row with the same primary key. Nothing is posted afterwards.
     */
    fun insertMessage(messageData: RMMessageModel) {
        Realm.getDefaultInstance().executeTransactionAsync({ realmDB ->
            realmDB.insertOrUpdate(messageData)
        }, {

        })
    }

    /**
     * 收到新消息后对单个消息列表更新
     */
    fun updateSingleChatListData(uid: String, data: ChatListResult, isAddCount: Boolean = true) {
        var result: ChatListResult? = data
        // Touches only an existing chat row and never creates one. When no row matches, only
        // result is cleared.
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            realm.where(RMChatModel::class.java).equalTo(UID, uid)
                .equalTo(CHAT_ID, data.chatId)
                .equalTo(CHAT_TYPE, data.chatType).findFirst()?.let { dbData ->
                    data.lastMsg?.let {
                        // Null fields in data leave the stored values as they are.
                        dbData.lastMessage = it
                    }

                    data.lastReadMsgId?.let {
                        dbData.lastMsgId = it
                    }

                    data.lastMsgTime?.let {
                        dbData.lastTime = it
                    }

                    // By default each call adds exactly one unread message, whatever the batch
                    // size was.
                    if (isAddCount)
                        dbData.unReadCount++

                    result?.unReadCount = dbData.unReadCount
                } ?: let {
                result = null
            }

        }, {
            // result starts as the same object as data, so when a row matched, data.unReadCount
            // holds the new stored count in event 20. Otherwise data goes out unchanged.
            val map = LinkedHashMap<String, Any?>()
            map["data"] = data
            XEventBus.getDefault().post(XEventData(20, map))
        })
    }

    /**
     * 阅读消息列表
     */
    fun readChatModel(chatModel: RMChatModel, lastTime: Long?, lastMessage: String?, lastMsgId: String?) {
        // Set on the background thread and read in the success callback, so event 19 is posted
        // only when the row was actually reset.
        var isHashData = false
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            val db = realm.where(RMChatModel::class.java).equalTo(UID, chatModel.accountId)
                .equalTo(CHAT_ID, chatModel.chatId)
                .equalTo(CHAT_TYPE, chatModel.chatType).findFirst()
            // Skips the write when nothing changed. For example, a stored lastTime 500 with 0
            // unread and lastTime 500 passed in does nothing. A null lastMessage or a missing row
            // also does nothing.
            if (db != null && lastMessage != null &&
                !(lastTime != null && (db.lastTime ?: 0L) == lastTime && db.unReadCount == 0)) {
                isHashData = true
                db.accountId = chatModel.accountId
                db.chatId = chatModel.chatId
                db.chatType = chatModel.chatType
                db.chatName = chatModel.chatName
                // Saves the count from before the reset into the caller's object, so event 19
                // reports how many unread messages were cleared.
                chatModel.unReadCount = db.unReadCount
                db.unReadCount = 0
                db.lastTime = lastTime
                db.lastMessage = lastMessage
            }
        }, {
            if (isHashData) {
                val map = LinkedHashMap<String, Any?>()
                map["chatId"] = chatModel.chatId
                map["unReadCount"] = chatModel.unReadCount
                // Any chatType other than "S" and "E" counts as a chatroom, so "C" and "D" give
                // true.
                map["isChatroom"] = (chatModel.chatType != "S" && chatModel.chatType != "E")
                map["chatType"] = chatModel.chatType
                if (lastMsgId != null) {
                    map["lastMsgId"] = lastMsgId
                }
                if (lastMessage != null) {
                    map["lastMessage"] = lastMessage
                }
                if (lastTime != null) {
                    map["lastTime"] = lastTime
                }
                XEventBus.getDefault().post(XEventData(19, map))
            }
        })
    }

    /**
     * Sums unReadCount over every chat of the account. The callback runs inside the transaction on
     * the background thread, not on the caller's thread. If the transaction fails, it runs again
     * with 0.
     */
    fun sumUnReadCountsAsync(uid: String, callback: (unReadCounts: Int) -> Unit) {
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            callback(realm.where(RMChatModel::class.java).equalTo(UID, uid).sum("unReadCount").toInt())
        }, {

        }, {
            callback(0)
        })
    }

    /**
     * 全部消息标记为已读
     */
    fun readAllUnReadMsg(uid: String) {
        // Only rows with a non-zero count are written. No event follows, so listeners must refresh
        // on their own.
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            realm.where(RMChatModel::class.java).equalTo(UID, uid)
                .findAll()?.let { list ->
                    if (list.isNotEmpty()) {
                        list.forEach { model ->
                            if (model.unReadCount != 0)
                                model.unReadCount = 0
                        }
                    }
                }
        }, {

        })
    }

    /**
     * 删除指定消息
     */
    fun deleteChatMessage(uid: String, chatType: String, chatId: String, messageIds: List<String>) {
        // A soft delete: rows stay with msgType DELETE_TEXT, which every message query here
        // excludes. Ids with no match are skipped.
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            messageIds.forEach { messageId ->
                realm.where(RMMessageModel::class.java).equalTo(UID, uid)
                    .equalTo(CHAT_ID, chatId)
                    .equalTo(CHAT_TYPE, chatType)
                    .equalTo(MESSAGE_ID, messageId)
                    .findAll().forEach {
                        it.msgType = WsMessageManager.MsgType.DELETE_TEXT.code
                    }

            }
        }, {

        })
    }

    /**
     * 删除全部消息
     */
    fun deleteAllChatMessage(uid: String, chatType: String, chatId: String) {
        // The chat row stays but its preview is emptied.
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            realm.where(RMChatModel::class.java).equalTo(UID, uid)
                .equalTo(CHAT_ID, chatId)
                .equalTo(CHAT_TYPE, chatType).findFirst()?.let { model ->
                    model.lastMessage = ""
                }
            // Messages are removed outright here, unlike deleteChatMessage.
            realm.where(RMMessageModel::class.java).equalTo(UID, uid)
                .equalTo(CHAT_ID, chatId)
                .equalTo(CHAT_TYPE, chatType)
                .findAll()?.deleteAllFromRealm()
        }, {
            // Event 55 with the chatId is posted first, then event 11.
            XEventBus.getDefault().post(XEventData(55, chatId))
            XEventBus.getDefault().post(XEventData(11))
        })
    }

    /**
     * 获取聊天对象
     */
    fun getChatList(uid: String): MutableList<RMChatModel> {
        // A synchronous read on the calling thread. The database sorts by lastTime descending,
        // then chatListComparator reorders the copies.
        val realm = Realm.getDefaultInstance()
        val list = realm.copyFromRealm(realm.where(RMChatModel::class.java).equalTo(UID, uid).sort("lastTime", Sort.DESCENDING).findAll())
            .sortedWith(chatListComparator)
        // The copies are unmanaged, so they stay readable after close.
        realm.close()
        return list.toMutableList()
    }

    /**
     * 根据群聊Id获取聊天
     */
    fun getChatModelByChatType(uid: String, chatId: String, chatType: String, callback: (chatModel: RMChatModel?) -> Unit) {
        // This instance stays open until the async query delivers its first result, then the
        // listener closes it.
        val realm = Realm.getDefaultInstance()
        realm.where(RMChatModel::class.java).equalTo(UID, uid)
            .equalTo(CHAT_ID, chatId)
            .equalTo(CHAT_TYPE, chatType).sort("lastTime", Sort.DESCENDING).findFirstAsync().let {
            // The listener fires when findFirstAsync completes. It removes itself after one
            // delivery, so the callback runs once, with null when nothing matched.
            it.addChangeListener<RMChatModel> { item ->
                callback(if (item?.isValid == true) realm.copyFromRealm(item) else null)
                it.removeAllChangeListeners()
                realm.close()
            }
        }
    }

    /**
     * 更新聊天对象设置
     */
    fun updateChatModelSetting(uid: String, chatId: String, chatType: String, top: Int? = null, disturb: Int? = null,
                               chatName: String? = null, chatAvatar: String? = null) {
        // Filled with an unmanaged copy inside the transaction so the success callback can post
        // it.
        var model: RMChatModel? = null
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            realm.where(RMChatModel::class.java).equalTo(UID, uid)
                .equalTo(CHAT_ID, chatId)
                .equalTo(CHAT_TYPE, chatType).findFirst()?.let { chatModel ->
                    if (top != null)
                        chatModel.isTop = top == 1
                    if (disturb != null)
                        chatModel.isDisturb = disturb == 1
                    if (chatName != null)
                        chatModel.chatName = chatName
                    if (chatAvatar != null)
                        chatModel.chatAvatar = chatAvatar
                    // Copied after the edits, so the event carries the updated values.
                    model = realm.copyFromRealm(chatModel)
                }
        }, {
            // A name or avatar change posts event 50, even with a null model when no row matched.
            // Other changes post event 11 only when the row existed.
            if (chatName != null || chatAvatar != null)
                XEventBus.getDefault().post(XEventData(50, model))
            else if (model != null)
                XEventBus.getDefault().post(XEventData(11))
        })
    }

    /**
     * 获取最新本地消息所在的位置
     */
    fun getMessageMaxOrderId(uid: String, chatId: String, chatType: String): MessageGetRecord? {
        // Returns a copy of the range with the largest end, or null when this chat has no recorded
        // range.
        val realm = Realm.getDefaultInstance()
        var list: MessageGetRecord? = null
        val result = realm.where(MessageGetRecord::class.java)
            .equalTo(UID, uid)
            .equalTo(CHAT_ID, chatId)
            .equalTo(CHAT_TYPE, chatType)
            .sort("end", Sort.DESCENDING).findFirst()
        if (result != null)
            list = realm.copyFromRealm(result)
        realm.close()
        return list
    }

    /**
     * Returns at most 20 messages in ascending order. The query takes the highest orderIds first,
     * chatMessageComparator keeps them newest first, and the final reversed flips them to oldest
     * first.
     */
    fun getMessageListByChatId(uid: String, chatId: String, chatType: String, maxOrderId: Long): List<RMMessageModel> {
        val list = mutableListOf<RMMessageModel>()
        val realm = Realm.getDefaultInstance()
        val query: RealmResults<RMMessageModel>
        // With a known position, the query reaches 10 past it. For example, maxOrderId 100 loads
        // up to 20 messages with orderId at or below 110.
        if (maxOrderId != 0L)
            query = realm.where(RMMessageModel::class.java)
                .equalTo(UID, uid)
                .equalTo(CHAT_ID, chatId)
                .equalTo(CHAT_TYPE, chatType)
                .notEqualTo("msgType", WsMessageManager.MsgType.DELETE_TEXT.code)
                .sort("orderId", Sort.DESCENDING)
                .lessThanOrEqualTo("orderId", maxOrderId + 10).limit(20).findAll()
        else {
            // With maxOrderId 0, paging starts from the newest locally held range. Without any
            // range, the newest 20 stored messages are used.
            val maxMessageRecord = realm.where(MessageGetRecord::class.java)
                .equalTo(UID, uid)
                .equalTo(CHAT_ID, chatId)
                .equalTo(CHAT_TYPE, chatType)
                .sort("end", Sort.DESCENDING).findFirst()
            val queryResult = realm.where(RMMessageModel::class.java)
                .equalTo(UID, uid)
                .equalTo(CHAT_ID, chatId)
                .equalTo(CHAT_TYPE, chatType)
                .notEqualTo("msgType", WsMessageManager.MsgType.DELETE_TEXT.code)
            if (maxMessageRecord != null)
                // Limits the page to that range, so messages outside it are not mixed in; !!
                // requires both ends to be set.
                query = queryResult
                    .greaterThanOrEqualTo("orderId", maxMessageRecord.start!!)
                    .lessThanOrEqualTo("orderId", maxMessageRecord.end!!)
                    .sort("orderId", Sort.DESCENDING)
                    .notEqualTo("msgType", WsMessageManager.MsgType.DELETE_TEXT.code)
                    .limit(20).findAll()
            else
                query = queryResult
                    .sort("orderId", Sort.DESCENDING)
                    .notEqualTo("msgType", WsMessageManager.MsgType.DELETE_TEXT.code).limit(20).findAll()
        }

        list.addAll(realm.copyFromRealm(query).sortedWith(chatMessageComparator))
        realm.close()
        return list.reversed()
    }

    /**
     * Looks up by id across all accounts. A null id is queried as the empty string.
     */
    fun getMessageByMsgId(msgId: String?): RMMessageModel? {
        val realm = Realm.getDefaultInstance()
        val model = realm.where(RMMessageModel::class.java).equalTo(MESSAGE_ID, msgId ?: "").findFirst()
            ?.let { realm.copyFromRealm(it) }
        realm.close()
        return model
    }

    /**
     * Loads up to 20 messages at or below minOrderId, oldest first, but only when a held range
     * covers minOrderId.
     */
    fun getOldMessageList(uid: String, chatId: String, chatType: String, minOrderId: Long): List<RMMessageModel> {
        var list = listOf<RMMessageModel>()
        val realm = Realm.getDefaultInstance()
        // Picks the range with start ≤ minOrderId ≤ end, taking the largest end if several match.
        val records = realm.where(MessageGetRecord::class.java)
            .equalTo(UID, uid)
            .equalTo(CHAT_ID, chatId)
            .equalTo(CHAT_TYPE, chatType).sort("end", Sort.DESCENDING)
            .greaterThanOrEqualTo("end", minOrderId)
            .lessThanOrEqualTo("start", minOrderId).findFirst()
        // With no covering range, an empty list is returned.
        if (records != null)
            list = realm.copyFromRealm(realm.where(RMMessageModel::class.java)
                .notEqualTo("msgType", WsMessageManager.MsgType.DELETE_TEXT.code)
                .equalTo(UID, uid)
                .equalTo(CHAT_ID, chatId)
                .equalTo(CHAT_TYPE, chatType)
                .sort("orderId", Sort.DESCENDING)
                .lessThanOrEqualTo("orderId", minOrderId)
                .limit(20)
                .findAll()).reversed()
        realm.close()
        return list
    }

    /**
     * 更新消息记录表，标记消息记录start end
     */
    fun updateMessageRecord(realm: Realm, uid: String, chatId: String, chatType: String, orderId: Long) {
        // Must be called inside an open transaction, since it creates and deletes records through
        // the given realm.
        val list = realm.where(MessageGetRecord::class.java).equalTo(UID, uid).equalTo(CHAT_ID, chatId).equalTo(CHAT_TYPE, chatType).findAll()
        // The first orderId of a chat becomes a one-point range, start = end = orderId.
        if (list.isNullOrEmpty()) {
            realm.createObject(MessageGetRecord::class.java, ObjectId()).apply {
                accountId = uid
                this.chatId = chatId
                this.chatType = chatType
                start = orderId
                end = orderId
            }
        } else {
            var updateRecord: MessageGetRecord? = null
            var deleteRecord: ObjectId? = null
            list.forEach {
                // An orderId one past either end extends that range, e.g. 5..9 with 10 gives
                // 5..10. Only the first such range grows; the merge below joins its neighbour.
                if (updateRecord == null && orderId >= it.start!! - 1 && orderId <= it.end!! + 1) {
                    // Only an orderId outside the range extends it; one already inside sets
                    // neither branch.
                    if (orderId > it.end!!) {
                        it.end = orderId
                        updateRecord = it
                    } else if (orderId < it.start!!) {
                        it.start = orderId
                        updateRecord = it
                    }
                }
            }
            // Copied into a val so the merge loop can use it as non-null.
            val record = updateRecord
            if (record != null) {
                // 合并与已扩展记录首尾相邻的记录
                list.forEach { item ->
                    if (item.id != record.id) {
                        // After an extension, a neighbour that touches the new range is absorbed.
                        // For example, 1..4 and 6..9 with orderId 5: 1..4 grows to 1..5, 6..9
                        // starts at end+1, so the record becomes 1..9.
                        if (record.start == item.end!! + 1 || record.start == item.end!! - 1
                            || record.end == item.start!! - 1 || record.end == item.start!! + 1) {
                            if (item.start!! < record.start!!)
                                record.start = item.start
                            if (item.end!! > record.end!!)
                                record.end = item.end
                            deleteRecord = item.id
                        }
                    }
                }
                // Only the last absorbed record id is kept, and that one is removed.
                if (deleteRecord != null)
                    realm.where(MessageGetRecord::class.java).equalTo("id", deleteRecord).findAll().deleteAllFromRealm()
            } else {
                // No range could be extended, so a new one-point range is added.
                realm.createObject(MessageGetRecord::class.java, ObjectId()).apply {
                    this.accountId = uid
                    this.chatId = chatId
                    this.chatType = chatType
                    this.start = orderId
                    this.end = orderId
                }
            }
        }

    }

    /**
     * 处理离线撤回消息列表
     */
    fun updateRevokeOffline(revokeMessageIdList: List<String>?, msg: String?) {
        // Returns early so no transaction is started for a null or empty list.
        if (revokeMessageIdList.isNullOrEmpty())
            return
        // Each id converts its first matching message to REVOKE_TEXT. Messages already revoked or
        // soft-deleted are left alone.
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            revokeMessageIdList.forEach { msgId ->
                realm.where(RMMessageModel::class.java)
                    .equalTo(MESSAGE_ID, msgId)
                    .notEqualTo("msgType", WsMessageManager.MsgType.REVOKE_TEXT.code)
                    .notEqualTo("msgType", WsMessageManager.MsgType.DELETE_TEXT.code)
                    .findFirst()?.let { item ->
                        item.msgType = WsMessageManager.MsgType.REVOKE_TEXT.code
                        // Without replacement text, the message keeps its original msg.
                        if (msg != null)
                            item.msg = msg
                    }
            }
        }, {

        })
    }

    /**
     * 更新消息状态
     */
    fun updateMessage(messageId: String, msgType: String, msg: String?) {
        // An empty id would match nothing useful, so no transaction is started.
        if (messageId.isEmpty())
            return
        var chatId: String? = null
        var chatType: String? = null
        // Captured on the background thread so event 64 can name the chat.
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            realm.where(RMMessageModel::class.java).equalTo(MESSAGE_ID, messageId).findFirst()?.let {
                it.msgType = msgType
                if (msg != null)
                    it.msg = msg
                chatId = it.chatId
                chatType = it.chatType
            }
        }, {
            // Posted even when no message matched, then with null chatId and chatType.
            val map = LinkedHashMap<String, Any?>()
            map["messageId"] = messageId
            map["chatId"] = chatId
            map["chatType"] = chatType
            map["msgType"] = msgType
            if (msg != null)
                map["lastMessage"] = msg
            XEventBus.getDefault().post(XEventData(64, map))
        })
    }

    /**
     * Sets the delivery status and, when given, the server orderId, which is also added to the
     * held ranges.
     */
    fun updateMessageStatus(messageId: String, status: Int, orderId: Long?) {
        if (messageId.isEmpty())
            return
        var chatId: String? = null
        var chatType: String? = null
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            realm.where(RMMessageModel::class.java).equalTo(MESSAGE_ID, messageId).findFirst()?.let {
                it.status = status
                if (orderId != null) {
                    it.orderId = orderId
                    // Needs Constant.loginInfo with a userId whenever orderId is set; a null
                    // throws inside the transaction, so nothing is committed and event 15 is not
                    // posted.
                    updateMessageRecord(realm, Constant.loginInfo?.userId!!, it.chatId, it.chatType, orderId)
                }
                chatId = it.chatId
                chatType = it.chatType
            }
        }, {
            val map = LinkedHashMap<String, Any?>()
            map["messageId"] = messageId
            map["status"] = status
            if (orderId != null)
                map["orderId"] = orderId
            map["chatId"] = chatId
            map["chatType"] = chatType
            XEventBus.getDefault().post(XEventData(15, map))
        })
    }

    /**
     * Replaces the data payload of one message; no event is posted.
     */
    fun updateMessageData(messageId: String, data: String) {
        if (messageId.isEmpty())
            return
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            realm.where(RMMessageModel::class.java).equalTo(MESSAGE_ID, messageId).findFirst()?.let {
                it.data = data
            }
        }, {

        })
    }

    /**
     * 检查发送中消息
     */
    fun checkSendingMessage() {
        // Applies to every account. Every message still at status 0 is set to -1.
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            realm.where(RMMessageModel::class.java).equalTo("status", 0).findAll()?.let {
                if (it.isNotEmpty()) {
                    it.forEach { item ->
                        item.status = -1
                    }
                }
            }
        }, {

        })
    }

    /**
     * 查找聊天内容
     */
    fun getChatHistoryByStr(searchContent: String, uid: String, chatType: String?, chatId: String?, result: (list: List<RMMessageModel>) -> Unit) {
        // Filled in the background block and handed to result after commit.
        val messageList = mutableListOf<RMMessageModel>()
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            val query = realm.where(RMMessageModel::class.java).equalTo(UID, uid)
            // A null chatType searches every chat of the account. Otherwise, chatId is filtered
            // too.
            if (chatType != null)
                query.equalTo(CHAT_TYPE, chatType).equalTo(CHAT_ID, chatId)
            // Returns at most the 100 newest matching messages by sendTime, excluding soft-deleted
            // ones. contains uses Realm's default case-sensitive match.
            messageList.addAll(realm.copyFromRealm(query.notEqualTo("msgType", WsMessageManager.MsgType.DELETE_TEXT.code)
                .contains("msg", searchContent)
                .sort("sendTime", Sort.DESCENDING)
                .limit(100)
                .findAll()))
            // The name and avatar come from the chat row matched by chatId alone, and are set on
            // the unmanaged copies, so nothing is written back.
            messageList.forEach { model ->
                val chatObj = realm.where(RMChatModel::class.java).equalTo(UID, uid)
                    .equalTo("chatId", model.chatId)
                    .findFirst()
                model.nickname = chatObj?.chatName
                model.avatarUrl = chatObj?.chatAvatar

            }
        }, {
            // Runs on the calling thread after commit. On failure it is never called.
            result.invoke(messageList)
        })
    }


    /**
     * 本地撤回消息：把已撤回（服务器列出）的本地消息改为撤回类型，已删除的消息不变
     */
    fun changeMsgType(msgId: String) {
        if (msgId.isEmpty())
            return
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            realm.where(RMMessageModel::class.java)
                .equalTo(MESSAGE_ID, msgId)
                .notEqualTo("msgType", WsMessageManager.MsgType.REVOKE_TEXT.code)
                .notEqualTo("msgType", WsMessageManager.MsgType.DELETE_TEXT.code)
                .findFirst()?.let { item ->
                    item.msgType = WsMessageManager.MsgType.REVOKE_TEXT.code
                }
        }, {

        })
    }

    /**
     * 删除聊天：聊天列表中的这一项及其全部消息，然后刷新聊天列表（事件 11）
     */
    fun deleteChat(uid: String, chatType: String, chatId: String) {
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            realm.where(RMChatModel::class.java).equalTo(UID, uid)
                .equalTo(CHAT_ID, chatId)
                .equalTo(CHAT_TYPE, chatType)
                .findAll()?.deleteAllFromRealm()
            realm.where(RMMessageModel::class.java).equalTo(UID, uid)
                .equalTo(CHAT_ID, chatId)
                .equalTo(CHAT_TYPE, chatType)
                .findAll()?.deleteAllFromRealm()
        }, {
            XEventBus.getDefault().post(XEventData(11))
        })
    }

    /**
     * 保存埋点：同一 pointId 的埋点（如阅读时长）更新为最新的一条；保存后调用 onSaved
     */
    fun insertOrUpdatePointLog(log: PointLog, onSaved: (() -> Unit)? = null) {
        // An existing pointId has its type, record and recordTime overwritten in place. Otherwise
        // the given object is inserted as a new row. onSaved runs only after a successful commit.
        Realm.getDefaultInstance().executeTransactionAsync({ realm ->
            val saved = realm.where(PointLog::class.java).equalTo("pointId", log.pointId).findFirst()
            if (saved != null) {
                saved.type = log.type
                saved.record = log.record
                saved.recordTime = log.recordTime
            } else {
                realm.insert(log)
            }
        }, {
            onSaved?.invoke()
        })
    }

    /**
     * 取出待上传的埋点：按记录时间返回全部埋点的副本，并从本地删除（交给上传）
     */
    fun getPointLogList(): List<PointLog> {
        // A synchronous transaction, so reading and deleting happen together. The copies are taken
        // before deleteAllFromRealm and stay usable afterwards.
        val realm = Realm.getDefaultInstance()
        var list: List<PointLog> = emptyList()
        realm.executeTransaction {
            val results = it.where(PointLog::class.java).sort("recordTime", Sort.ASCENDING).findAll()
            list = it.copyFromRealm(results)
            results.deleteAllFromRealm()
        }
        realm.close()
        return list
    }
}
