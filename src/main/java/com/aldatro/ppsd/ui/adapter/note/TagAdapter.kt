/*
 * Shows a list of strings, prefixing each one with "#" when isTag is true, so "food" is shown as
 * "#food" in tag mode and as "food" otherwise.
 */
package com.aldatro.ppsd.ui.adapter.note

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.databinding.ItemTagBinding

class TagAdapter(val isTag: Boolean) : BaseQuickAdapter<String, TagAdapter.VH>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
        holder.binding.tagText.text = if (isTag) "#$item" else item
    }

    /**
     * The binding defaults to a fresh inflation against the parent without attaching it, which
     * leaves attachment to RecyclerView.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemTagBinding =
            ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)
}
