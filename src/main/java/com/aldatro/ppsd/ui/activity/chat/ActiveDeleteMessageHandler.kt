/*
 * When the option picked in the delete confirmation list is "确认删除", removes the messages at the
 * given adapter positions from the Realm store and from the shown list, then leaves multi-select
 * mode; any other option does nothing.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.database.RealmUtil

internal class ActiveDeleteMessageHandler(
    private val options: ArrayList<String>,
    private val activity: ChatMessageActivity,
    private val positions: List<Int>
) : Function1<Int?, Unit> {
    override fun invoke(which: Int?) {
        when (options[which!!]) {
            "确认删除" -> {
                val items = activity.mAdapter.items
                val selected = positions
                // Positions index the adapter's current items: for positions [0, 2] over items A,
                // B, C, the ids of A and C are collected.
                val deleteItemIds = items.filterIndexed { index, _ ->
                    selected.contains(index)
                }.map { it.messageId }
                RealmUtil.deleteChatMessage(
                    Constant.loginInfo?.userId ?: "",
                    activity.chatInfo?.chatType!!,
                    activity.chatInfo?.chatId!!,
                    deleteItemIds
                )
                // Filters by the same index set, so the rows shown drop exactly the messages
                // deleted from the store.
                activity.mAdapter.submitList(
                    activity.mAdapter.items.filterIndexed { index, chatMessageModel ->
                        !selected.contains(index)
                    }
                )
                activity.cancelMultiSelect()
            }
        }
    }
}
