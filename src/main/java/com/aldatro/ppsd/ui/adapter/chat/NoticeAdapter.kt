/*
 * Binds one row per notice category into the shared chat-row layout. The notice type picks the
 * icon and the label, the latest title and its time fill the text lines, and the unread count
 * drives the badge. Types 2 to 5 have their own icon and name; 1 and any other value fall back to
 * the official-account icon and "系统通知".
 */
package com.aldatro.ppsd.ui.adapter.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.NoticeResult
import com.aldatro.ppsd.databinding.ItemChatListNormalBinding
import com.aldatro.ppsd.utils.Utils

/**
 * 通知分类：系统(1)、笔记(2)、组局(3)、关注/密友(4)、互动(5)，每类一行，显示最新一条和未读数。
 */
class NoticeAdapter : BaseQuickAdapter<NoticeResult, NoticeAdapter.VH>() {

    class VH(val binding: ItemChatListNormalBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
        VH(ItemChatListNormalBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int, item: NoticeResult?) {
        item ?: return
        /**
         * The group-chat parts of the shared row are hidden on every bind, so no notice row ever
         * shows them.
         */
        holder.binding.tvDiscussAvatar.visibility = View.GONE
        holder.binding.layLeader.visibility = View.GONE
        holder.binding.ivMute.visibility = View.INVISIBLE
        holder.binding.ivAvatar.setImageResource(
            when (item.noticeType) {
                2 -> R.drawable.ic_default_note_notice
                3 -> R.drawable.ic_default_event_notice
                4 -> R.drawable.ic_default_follow_notice
                5 -> R.drawable.ic_default_interact_notice
                else -> R.mipmap.official_account
            }
        )
        holder.binding.name.text = when (item.noticeType) {
            2 -> "笔记通知"
            3 -> "组局通知"
            4 -> "关注/密友"
            5 -> "互动通知"
            else -> "系统通知"
        }
        holder.binding.message.text = item.title ?: "暂无新通知"
        /**
         * A missing timestamp writes an empty string instead of leaving the time view untouched,
         * so a recycled row never keeps an earlier row's time.
         */
        holder.binding.time.text = item.createTimestamp?.let { Utils.formatTimeTextByChat(it) } ?: ""
        // The badge shows at most 99, as in the chat list.
        holder.binding.layUnreadCount.isVisible = item.unReadCount > 0
        holder.binding.tvUnreadCount.text = if (item.unReadCount > 99) "99" else item.unReadCount.toString()
    }
}
