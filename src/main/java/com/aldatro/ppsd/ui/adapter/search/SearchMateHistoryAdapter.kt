/*
 * Shows search-history strings with an edit mode that swaps the right-hand spacer for a delete
 * button. A tap on that button reports the row's position at click time and its text to the
 * callback from setOnDeleteClick. setEditMode rebinds every row through notifyDataSetChanged, so
 * the visibility change applies to all visible rows at once.
 */
package com.aldatro.ppsd.ui.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.databinding.ItemSearchMateHistoryBinding

class SearchMateHistoryAdapter : BaseQuickAdapter<String, SearchMateHistoryAdapter.VH>() {
    private var isEditMode = false
    /**
     * When null, delete taps do nothing. It receives the adapter position first and the item text
     * second.
     */
    private var onDeleteClick: ((Int, item: String) -> Unit)? = null

    fun setEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
        holder.binding.title.text = item
        holder.binding.btnDelete.isVisible = isEditMode
        // The spacer and the delete button are always in opposite states, so the row width stays
        // filled in either mode.
        holder.binding.layRightMargin.isVisible = !isEditMode
        // The listener is replaced on every bind. It captures this bind's item but reads the
        // position only when tapped.
        holder.binding.btnDelete.setOnClickListener {
            // Null items are never reported to the callback.
            item ?: return@setOnClickListener
            // Read at click time, so the index still matches the list after earlier removals. It
            // is NO_POSITION while the row is unbound or being removed, and then the tap is
            // dropped.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                onDeleteClick?.invoke(index, item)
            }
        }
    }

    fun setOnDeleteClick(onDeleteClick: ((Int, item: String) -> Unit)?) {
        this.onDeleteClick = onDeleteClick
    }

    class VH(parent: ViewGroup, val binding: ItemSearchMateHistoryBinding = ItemSearchMateHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(binding.root)
}
