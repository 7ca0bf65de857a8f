/*
 * Binds each chat room member to a row with nickname, signature and a 40dp avatar loaded through
 * GlideEngine. A null member gives an empty name and the default signature text.
 */
package com.aldatro.ppsd.ui.adapter.event

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.ItemEventJoinNumberBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils

/**
 * @Description: 活动参与人数的列表
 */
class EventJoinNumberAdapter : BaseQuickAdapter<ChatRoomInfo.Member, EventJoinNumberAdapter.VH>() {
    override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoomInfo.Member?) {
        holder.binding.nickName.text = item?.nickName ?: ""
        // A null or empty signature falls back to the ppsd_let_me_show_myself string, so this
        // field is not left blank.
        holder.binding.content.text = if (item?.personSignature.isNullOrEmpty()) context.getString(R.string.ppsd_let_me_show_myself) else item?.personSignature
        // Width and height are both 40dp converted to pixels. A null headPic is passed on to the
        // loader unchanged.
        GlideEngine.createGlideEngine().loadImage(context, item?.headPic, holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    class VH(parent: ViewGroup, val binding: ItemEventJoinNumberBinding = ItemEventJoinNumberBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )) : RecyclerView.ViewHolder(binding.root)
}
