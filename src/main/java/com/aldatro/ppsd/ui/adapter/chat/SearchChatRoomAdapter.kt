/*
 * Shows chat room search results as list rows. Each Record supplies the room name, a joined-user
 * count label and a bottom overlay that differs when the logged-in user created the room. It also
 * supplies an avatar that Glide loads with a crossfade and a placeholder. VH inflates its own row
 * binding from the parent, so creating a holder needs only the parent view.
 */
package com.aldatro.ppsd.ui.adapter.chat

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.ChatRoom
import com.aldatro.ppsd.databinding.ItemSearchChatroomBinding
import com.aldatro.ppsd.http.GlideApp

class SearchChatRoomAdapter : BaseQuickAdapter<ChatRoom.Record, SearchChatRoomAdapter.VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoom.Record?) {
        holder.binding.title.text = item?.chatroomName
        holder.binding.joinCount.text = "${item?.userCount}人已加入"
        if (item?.createUserId == Constant.loginInfo?.userId) {
            holder.binding.bgBottomView.setImageResource(R.drawable.icon_chatroom_search_create)
            holder.binding.bgBottomView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            // Both branches set the image and the background because rows are recycled: if this
            // branch left them alone, a reused row could keep a previous room's creator icon.
            holder.binding.bgBottomView.setImageResource(0)
            holder.binding.bgBottomView.setBackgroundColor(Color.parseColor("#D91A1A1A"))
        }
        // DiskCacheStrategy.RESOURCE keeps only the decoded, transformed image on disk, not the
        // original download; the placeholder shows while loading and when chatroomAvatar is null.
        GlideApp.with(context).load(item?.chatroomAvatar)
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.icon_default_chatgroup_avatar)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.binding.chatroomPic)
    }

    /**
     * The binding is inflated with attachToRoot false because RecyclerView attaches the item view
     * itself.
     */
    class VH(parent: ViewGroup, val binding: ItemSearchChatroomBinding = ItemSearchChatroomBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(binding.root)
}
