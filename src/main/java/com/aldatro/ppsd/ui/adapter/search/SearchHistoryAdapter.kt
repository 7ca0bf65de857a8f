/*
 * Shows search-history strings as single title rows with no selection, keyword or delete state;
 * the base adapter supplies list handling and click listeners.
 */
package com.aldatro.ppsd.ui.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.databinding.ItemSearchHistoryBinding

class SearchHistoryAdapter : BaseQuickAdapter<String, SearchHistoryAdapter.VH>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
        // Assigning a null item clears the title, which keeps recycled rows from showing stale
        // text.
        holder.binding.title.text = item
    }


    /**
     * Inflated unattached from the parent's context, so RecyclerView controls when the view is
     * added.
     */
    class VH(parent: ViewGroup, val binding: ItemSearchHistoryBinding = ItemSearchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(binding.root)
}
