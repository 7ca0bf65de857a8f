/*
 * Lists followed users, each with an avatar, a name and a red dot for unread notes, and highlights
 * the user at selectedIndex. Setting selectedIndex clears that user's unread flag and rebinds the
 * whole list. That single pass updates the name colour and the red dot together.
 */
package com.aldatro.ppsd.ui.adapter.square

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.note.FollowUser
import com.aldatro.ppsd.databinding.ItemSquareFollowBinding
import com.aldatro.ppsd.http.GlideEngine

class SquareFollowAdapter : BaseQuickAdapter<FollowUser, SquareFollowAdapter.VH>() {

    /**
     * -1 means no selection.
     */
    var selectedIndex: Int = -1
        set(value) {
            field = value
            if (value != -1) {
                // When getItem returns null for this index, the flag is simply not cleared.
                getItem(value)?.hasUnreadNote = 0
            }
            // A full refresh is needed because the previously selected row must also lose its
            // highlight, and its index is not kept.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, user: FollowUser?) {
        val ctx = context
        GlideEngine.createGlideEngine()
            .loadImage(ctx, user?.headPic, holder.binding.ivAvatar)
        holder.binding.name.text = user?.nickName
        // Highlighting compares adapter positions, so after inserts or removals the colour follows
        // the index, not the user.
        holder.binding.name.setTextColor(
            if (selectedIndex == position)
                Color.parseColor("#75A525")
            else
                ctx.getColor(R.color.black_a)
        )
        holder.binding.redDot.visibility =
            if (user?.hasUnreadNote == 1) View.VISIBLE else View.GONE
    }

    class VH(
        parent: ViewGroup,
        val binding: ItemSquareFollowBinding =
            ItemSquareFollowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)
}
