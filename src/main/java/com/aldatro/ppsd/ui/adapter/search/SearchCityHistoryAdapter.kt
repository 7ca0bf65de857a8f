/*
 * Shows each stored city-search string as a single title row. The adapter holds no keyword or
 * click state, so taps are handled wherever the base adapter's listeners are registered.
 */
package com.aldatro.ppsd.ui.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.databinding.ItemSearchCityHistoryBinding

class SearchCityHistoryAdapter : BaseQuickAdapter<String, SearchCityHistoryAdapter.VH>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
        // A null item clears the title, so a recycled row never keeps the previous text.
        holder.binding.title.text = item
    }

    /**
     * Inflates the binding from the parent's context, unattached, when no binding is passed.
     */
    class VH(parent: ViewGroup, val binding: ItemSearchCityHistoryBinding = ItemSearchCityHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(binding.root)
}
