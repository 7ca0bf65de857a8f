/*
 * Shows EventTypeConfig entries by name and highlights the row at the current selection index with
 * its own text color and background. The index starts at 0, so the first row is highlighted before
 * any call, and only updateSelectIndex can change it.
 */
package com.aldatro.ppsd.ui.adapter.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EventTypeConfig
import com.aldatro.ppsd.databinding.ItemChatroomTypeBinding

/**
 * @Description: 圈子分类列表，高亮当前选中项
 */
class ChatRoomTypeAdapter : BaseQuickAdapter<EventTypeConfig, ChatRoomTypeAdapter.VH>() {
    /**
     * Compared with each bound position, so a value outside the list range leaves no row
     * highlighted.
     */
    var selectIndex = 0
        private set

    fun updateSelectIndex(index: Int) {
        selectIndex = index
        // Rebinds every row, not just the new one, so the previously highlighted row goes back to
        // the normal colors.
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: VH, position: Int, item: EventTypeConfig?) {
        holder.binding.title.text = item?.eventName

        holder.binding.title.setTextColor(
            ContextCompat.getColor(
                context, if (position == selectIndex) R.color.text_hb else R.color.text_main
            )
        )

        holder.binding.lay.setBackgroundColor(
            ContextCompat.getColor(
                context, if (position == selectIndex) R.color.bg_nourish_list else R.color.bg_card
            )
        )
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    class VH(parent: ViewGroup, val binding: ItemChatroomTypeBinding = ItemChatroomTypeBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )) : RecyclerView.ViewHolder(binding.root)
}
