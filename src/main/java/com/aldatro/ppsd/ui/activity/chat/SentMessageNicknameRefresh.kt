/*
 * Rewrites the sender name on every loaded message the current user sent, using the login nickname
 * and the group nickname from the given RMChatModel, then redraws the list. It works only on the
 * activity's adapter and ignores the coroutine scope it is given.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.database.model.RMChatModel
import com.aldatro.ppsd.database.model.RMMessageModel
import com.aldatro.ppsd.utils.Utils
import kotlinx.coroutines.CoroutineScope

/** Coroutine blocks used by ChatMessageActivity.registerMessage */
class SentMessageNicknameRefresh(private val activity: ChatMessageActivity, private val result: RMChatModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val messageList = ArrayList<RMMessageModel>()
        // Only messages this user sent get their nickname rewritten.
        for (item in activity.mAdapter.items) {
            if (item.isSend) messageList.add(item)
        }
        val model = result
        // Every sent row gets the same value, because both inputs are fixed for this call.
        for (messageModel in messageList) {
            // A null loginInfo passes null as the first name to getNickName.
            messageModel.nickname = Utils.getNickName(Constant.loginInfo?.nickName, model.groupNickname)
        }
        // Whole-list refresh because any number of rows may change.
        activity.mAdapter.notifyDataSetChanged()
    }
}
