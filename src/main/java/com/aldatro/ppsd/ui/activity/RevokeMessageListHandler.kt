/*
 * Marks offline messages as revoked in Realm, using the comma-separated ids in the response
 * content.
 */
package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.chat.ChatMessageResult
import com.aldatro.ppsd.database.RealmUtil

object RevokeMessageListHandler : (BaseData<ChatMessageResult>) -> Unit {
    override fun invoke(data: BaseData<ChatMessageResult>) {
        if (data.content?.revokeMsgIds != null) {
            // Splitting "3,7" gives ["3","7"], and an empty string gives one empty id.
            val messageIdList = data.content?.revokeMsgIds?.split(",")
            RealmUtil.updateRevokeOffline(messageIdList, "消息已撤回")
        }
    }
}
