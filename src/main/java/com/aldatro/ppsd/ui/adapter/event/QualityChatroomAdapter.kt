/*
 * Binds featured chat room records to cards that show a cover, name, intro and join state. The
 * cover comes from the record's URL when one is present, and otherwise from bundled mipmaps chosen
 * by position. The isJoin flag decides whether the join button or the joined marker is shown.
 */
package com.aldatro.ppsd.ui.adapter.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.bean.chat.ChatRoom
import com.aldatro.ppsd.databinding.ItemQuelityChatroomBinding
import com.aldatro.ppsd.http.GlideEngine

/**
 * @Description: 精选圈子适配器
 */
class QualityChatroomAdapter : BaseQuickAdapter<ChatRoom.Record, QualityChatroomAdapter.VH>() {
    override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoom.Record?) {
        if (!item?.chatroomCover.isNullOrEmpty()) {
            GlideEngine.createGlideEngine().loadImage(holder.itemView.context, item?.chatroomCover, holder.binding.imageView)
        } else {
            // Fall back to one of five built-in covers, cycling by position
            val resId = context.resources.getIdentifier(
                "bg_chatroom_horizontal_cover${position % 5 + 1}", "mipmap", context.packageName
            )
            // For example, position 7 gives 7 % 5 + 1 = 3, which loads
            // bg_chatroom_horizontal_cover3.
            holder.binding.imageView.setImageResource(resId)
        }
        holder.binding.title.text = item?.chatroomName ?: ""
        holder.binding.content.text = item?.chatroomIntro ?: ""

        // Elvis binds tighter than ==, so a null item or null isJoin becomes -1. The button is
        // selected only when isJoin is exactly 0.
        holder.binding.btnJoin.isSelected = item?.isJoin ?: -1 == 0
        // Together with the next visibility line, this shows exactly one of the two views: the
        // joined layout when isJoin is 1, and the button for any other value, including -1.
        holder.binding.btnJoin.visibility = if (item?.isJoin ?: -1 == 1) View.GONE else View.VISIBLE

        holder.binding.layJoined.visibility = if (item?.isJoin ?: -1 == 1) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    class VH(parent: ViewGroup, val binding: ItemQuelityChatroomBinding = ItemQuelityChatroomBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )) : RecyclerView.ViewHolder(binding.root)
}
