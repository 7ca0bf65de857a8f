/*
 * Builds the member list for the adapter from mChatRoomMemberList, skipping the logged-in user. It
 * inserts a header Member carrying slideIndexText whenever the text from getSelling changes, then
 * submits on the main thread. Only neighbours are grouped, so nicknames giving A, A, B, A produce
 * headers A, B, A.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.utils.CharacterParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatMemberListActivity.formatAndSubmitMembers() {
    val finalMembers = mutableListOf<ChatRoomInfo.Member>()
    var fastIndexText = ""
    mChatRoomMemberList.forEach {
        if (it.userId != Constant.loginInfo?.userId) {
            val memberFastIndexText = CharacterParser.getInstance().getSelling(it.nickName)
            // Insert a header item whenever the index text changes
            if (memberFastIndexText != fastIndexText) {
                fastIndexText = memberFastIndexText
                finalMembers.add(ChatRoomInfo.Member().apply {
                    slideIndexText = fastIndexText
                })
            }
            finalMembers.add(it)
        }
    }
    withContext(Dispatchers.Main) {
        mAdapter?.submitList(finalMembers)
    }
}
