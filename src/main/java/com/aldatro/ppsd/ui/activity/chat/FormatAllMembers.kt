/*
 * Builds the adapter's member list: a fixed-label header, then role-below-3 members from result,
 * then role-3 members from mChatRoomMemberList grouped under key headers, submitted on the main
 * thread.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo.Member
import com.aldatro.ppsd.utils.CharacterParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatMemberListActivity.formatAllMembers(result: BaseData<List<Member>>) {
    val formatList: MutableList<Member> = ArrayList()
    val roleTitle = Member()
    roleTitle.slideIndexText = "主理人"
    formatList.add(0, roleTitle)
    // Throws if content, or any member's role, is null.
    for (member in result.content!!) {
        if (member.role!! < 3) {
            formatList.add(member)
        }
    }
    var tmp = ""
    for (member in mChatRoomMemberList) {
        member.let {
            if (it.role != null && it.role == 3) {
                val selling: String =
                    CharacterParser.getInstance().getSelling(it.nickName)
                // A header is added only when the key differs from the previous role-3 member's,
                // so equal keys share a header only when adjacent.
                if (selling != tmp) {
                    tmp = selling
                    val memberT = Member()
                    memberT.slideIndexText = selling
                    formatList.add(memberT)
                }
                formatList.add(member)
            }
        }
    }
    withContext(Dispatchers.Main) { mAdapter?.submitList(formatList) }
}
