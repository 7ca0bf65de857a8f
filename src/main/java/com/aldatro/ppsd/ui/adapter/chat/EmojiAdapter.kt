/*
 * Displays emoji images, setting each row's imageView to the item's emojiDrawable resource.
 */
package com.aldatro.ppsd.ui.adapter.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.bean.note.EmojiData
import com.aldatro.ppsd.databinding.ItemEmojiBinding

class EmojiAdapter : BaseQuickAdapter<EmojiData, EmojiAdapter.VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: EmojiData?) {
        // A null item leaves the image from the holder's previous row in place.
        item?.let {
            holder.binding.imageView.setImageResource(it.emojiDrawable)
        }
    }

    /**
     * The binding defaults to a fresh inflation against parent, without attaching it to parent.
     */
    class VH(parent: ViewGroup, val binding: ItemEmojiBinding = ItemEmojiBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
}
