/*
 * Sorts the friend records, drops those whose userId is in oldIds, inserts a header record
 * whenever the getSelling key changes, and submits the result to the adapter on the main thread.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.utils.CharacterParser
import com.aldatro.ppsd.utils.ComparatorName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun ChatMemberListActivity.loadFriendList(
    friendList: Ref.ObjectRef<List<FriendResult.Record>>,
    oldIds: List<String>
) {
    // Writes the sorted list back into the ref, so the caller also sees the sorted order.
    friendList.element = friendList.element.sortedWith(ComparatorName())
    val formatList: MutableList<FriendResult.Record> = ArrayList()
    var tmp = ""
    for (record in friendList.element) {
        if (!oldIds.contains(record.userId)) {
            val selling: String =
                CharacterParser.getInstance().getSelling(record.nickName)
            if (selling != tmp) {
                tmp = selling
                val item = FriendResult.Record()
                item.slideIndexText = selling
                formatList.add(item)
            }
            formatList.add(record)
        }
    }
    // submitList runs on the main dispatcher; a null adapter skips it.
    withContext(Dispatchers.Main) { mAdapter?.submitList(formatList) }
}
