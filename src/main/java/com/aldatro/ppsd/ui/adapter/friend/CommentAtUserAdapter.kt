/*
 * Binds friend records into list rows that each show the friend's avatar and nickname. Each view
 * holder inflates its own binding when it is created.
 */
package com.aldatro.ppsd.ui.adapter.friend

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.databinding.ItemCommentAtUserBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.Utils

class CommentAtUserAdapter : BaseQuickAdapter<FriendResult.Record, CommentAtUserAdapter.VH>() {

    class VH(parent: ViewGroup, val binding: ItemCommentAtUserBinding = ItemCommentAtUserBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, item: FriendResult.Record?) {
        /**
         * The avatar is requested at a 40dp square converted to pixels. A null item passes a null
         * picture URL and leaves the nickname empty.
         */
        GlideEngine.createGlideEngine().loadAvatar(context, item?.headPic, holder.binding.avatar, Utils.dpToPx(40), Utils.dpToPx(40))
        holder.binding.title.text = item?.nickName
    }
}
