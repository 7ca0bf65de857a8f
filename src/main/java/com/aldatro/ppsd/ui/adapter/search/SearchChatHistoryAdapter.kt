/*
 * Shows chat-search results as one list holding two row kinds, chosen per item: a model with a
 * non-empty chatId becomes a message row (avatar, nickname, message, time), and a model with an
 * empty chatId becomes a heading row showing only its nickname. Heading entries are therefore
 * ordinary RMMessageModel items that the caller places in the list. searchContent is read on every
 * message bind, so it should be set before the list is submitted or rebound.
 */
package com.aldatro.ppsd.ui.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.database.model.RMMessageModel
import com.aldatro.ppsd.databinding.ItemSearchChatHistoryBinding
import com.aldatro.ppsd.databinding.ItemSearchChatHistoryHeadBinding
import com.aldatro.ppsd.utils.Utils

class SearchChatHistoryAdapter : BaseMultiItemAdapter<RMMessageModel>() {
    /**
     * Read each time a message row binds, so changing it alone does not refresh rows already on
     * screen.
     */
    var searchContent = ""

    init {
        addItemType(1, object : OnMultiItemAdapterListener<RMMessageModel, HistoryBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HistoryBind {
                val binding = ItemSearchChatHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
                return HistoryBind(binding)
            }

            override fun onBind(holder: HistoryBind, position: Int, model: RMMessageModel?) {
                // A null model or URL is passed as an empty string rather than skipped.
                Constant.loadAvatar(AppManager.currentActivity(), model?.avatarUrl ?: "", holder.binding.ivAvatar)
                holder.binding.name.text = model?.nickname ?: ""
                // Every occurrence of either character in the regex class is removed before the
                // search text is applied. A null msg becomes "", so the row is still bound.
                holder.binding.message.text = Utils.highlight((model?.msg ?: "").replace("[\u23a8\u23ac]".toRegex(), ""), searchContent, "#1663B9", false)
                // A missing sendTime is passed as 0L instead of leaving the old text in a recycled
                // row.
                holder.binding.time.text = Utils.formatTimeTextByChat(model?.sendTime ?: 0L)
            }
        }).addItemType(0, object : OnMultiItemAdapterListener<RMMessageModel, HeadBind> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeadBind {
                val binding = ItemSearchChatHistoryHeadBinding.inflate(LayoutInflater.from(context), parent, false)
                return HeadBind(binding)
            }

            override fun onBind(holder: HeadBind, position: Int, model: RMMessageModel?) {
                // The heading reuses the nickname field as its label, and a null model clears the
                // text.
                holder.binding.tvHeadIndex.text = model?.nickname
            }
        }).onItemViewType { position, list -> if (list[position].chatId.isNotEmpty()) 1 else 0 }

    }

    companion object

    /**
     * Each holder keeps its view binding so the listeners above can reach the views without
     * findViewById.
     */
    class HistoryBind(val binding: ItemSearchChatHistoryBinding) : RecyclerView.ViewHolder(binding.root)
    class HeadBind(val binding: ItemSearchChatHistoryHeadBinding) : RecyclerView.ViewHolder(binding.root)
}
