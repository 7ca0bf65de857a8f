/*
 * Rebuilds the member list after a search: when searchRole is null, a header plus role-below-3
 * records from result come first; role-3 members from mChatRoomMemberList always follow, grouped
 * under key headers, then the list goes to the adapter on the main thread.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.chat.ChatRoomInfo.Member
import com.aldatro.ppsd.utils.CharacterParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatMemberListActivity.formatSearchMembers(
    searchRole: Int?,
    result: BaseData<ChatRoomInfo>
) {
    val formatList: MutableList<Member> = ArrayList()

    // Any non-null searchRole skips this leadership section entirely; its value is not otherwise
    // used.
    if (searchRole == null) {
        val roleTitle = Member()
        roleTitle.slideIndexText = "主理人、管理员"
        formatList.add(0, roleTitle)
        // A null role counts as 3 and is dropped; null content or records adds nothing.
        formatList += result
            .content?.records?.filter {
                (it.role ?: 3) < 3
            }.orEmpty()
    }

    var tmp = ""
    for (member in mChatRoomMemberList) {
        member.let {
            if (it.role != null && it.role == 3) {
                val selling: String =
                    CharacterParser.getInstance().getSelling(it.nickName)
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
