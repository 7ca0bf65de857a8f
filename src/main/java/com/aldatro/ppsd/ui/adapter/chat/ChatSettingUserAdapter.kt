/*
 * Binds group chat members into the rows of the group settings member list. Each row shows the
 * member's avatar, a display name from Utils.getNickName and, for the first row only, the
 * layLeader view.
 */
package com.aldatro.ppsd.ui.adapter.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.ItemChatSettingUserBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils

/**
 * 群聊设置成员列表
 **/
class ChatSettingUserAdapter :
    BaseQuickAdapter<ChatRoomInfo.Member, ChatSettingUserAdapter.VH>() {

    override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoomInfo.Member?) {
        // Rows are reused, so every bind resets these visibilities: the avatar block is always
        // shown and the add/remove block is always hidden.
        holder.binding.layAvatar.visibility = View.VISIBLE

        holder.binding.layAddOrRemove.visibility = View.GONE
        // Only position 0 shows layLeader, so the order of the list decides which member gets it.
        holder.binding.layLeader.visibility = if (position==0) View.VISIBLE else View.GONE

        GlideEngine.createGlideEngine().loadAvatar(context, item?.headPic, holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
        //显示用户名
        holder.binding.name.text = Utils.getNickName(item?.nickName,item?.groupNickname)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * The row is inflated with attachToRoot set to false, which leaves attaching the row to
     * RecyclerView.
     */
    class VH(parent: ViewGroup, val binding: ItemChatSettingUserBinding = ItemChatSettingUserBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
}
