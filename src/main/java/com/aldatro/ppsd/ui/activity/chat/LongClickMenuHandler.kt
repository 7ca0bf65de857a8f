/*
 * Acts on the label picked from a chat message's long-press menu. It copies the message text,
 * starts multi-select with this row chosen, deletes this one message, or revokes it, each through
 * the chat activity and the row position. Labels not listed are ignored.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.database.model.RMMessageModel
import com.aldatro.ppsd.utils.Utils

internal class LongClickMenuHandler(
    private val item: RMMessageModel,
    private val activity: ChatMessageActivity,
    private val position: Int
) : Function1<String, Unit> {
    override fun invoke(selected: String) {
        when (selected) {
            "复制" -> {
                Utils.copyTextToClipboard(
                    AppManager.currentActivity(),
                    item.msg,
                    false
                )
            }

            "多选" -> {
                // The adapter flag is set before multiSelectClick marks this row.
                activity.mAdapter.isMultiSelect = true
                activity.multiSelectClick(position)
                // Swaps the bottom bar: the delete bar and cancel button show, while the input
                // area and more button hide.
                activity.binding.layDeleteMessage.visibility = View.VISIBLE
                activity.binding.btnMore.visibility = View.GONE
                activity.binding.layInput.visibility = View.GONE
                activity.binding.btnCancel.visibility = View.VISIBLE
            }

            "删除" -> {
                activity.activeDeleteMessage(mutableListOf(position))
            }

            "撤回" -> {
                activity.revokeMessage(position)
            }
        }
    }
}
