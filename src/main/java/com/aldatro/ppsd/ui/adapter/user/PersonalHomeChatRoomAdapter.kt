/*
 * Lists the chat rooms shown on a personal home page as rows with a name and an avatar. Glide
 * loads the avatar with a cross-fade, shows a default square placeholder while loading, and caches
 * the decoded resource on disk.
 */
package com.aldatro.ppsd.ui.adapter.user

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.ChatRoom
import com.aldatro.ppsd.databinding.ItemPersonalHomeChatroomBinding
import com.aldatro.ppsd.http.GlideApp

/**
 * @Description: 个人中心所属圈子适配器
 */
class PersonalHomeChatRoomAdapter : BaseQuickAdapter<ChatRoom.Record, PersonalHomeChatRoomAdapter.VH>() {
    override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoom.Record?) {
        // A null item or name sets null text, which the TextView shows as empty.
        holder.binding.title.text = item?.chatroomName
        // Loads with the adapter's context. With DiskCacheStrategy.RESOURCE, only the decoded and
        // transformed image is written to disk, not the source data.
        GlideApp.with(context).load(item?.chatroomAvatar)
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.mipmap.bg_circle_square_default)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(holder.binding.chatroomPic)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    class VH(parent: ViewGroup, val binding: ItemPersonalHomeChatroomBinding = ItemPersonalHomeChatroomBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )) : RecyclerView.ViewHolder(binding.root)
}
