/*
 * Lists PoiItem search results, each row showing the item's title and snippet, with a mark on at
 * most one selected row. Callers pick the row through updateIndex, which redraws every row.
 */
package com.aldatro.ppsd.ui.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.databinding.ItemSearchLocationBinding

class SearchLocationAdapter : BaseQuickAdapter<PoiItem,SearchLocationAdapter.VH>(){

    class VH(parent : ViewGroup,val binding : ItemSearchLocationBinding = ItemSearchLocationBinding.inflate(LayoutInflater.from(parent?.context), parent, false)): RecyclerView.ViewHolder(binding.root)

    /**
     * Starts at -1, which matches no position, so no row is marked until updateIndex is called.
     */
    private var selectIndex: Int? = -1
    fun updateIndex(index: Int) {
        this.selectIndex =index
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: PoiItem?) {
        holder.binding.apply {
            title.text = item?.title ?: ""
            content.text = item?.snippet ?: ""
            // INVISIBLE rather than GONE keeps the row's layout the same whether it is marked or
            // not.
            isSelect.visibility = if (selectIndex != null && selectIndex == position) View.VISIBLE else View.INVISIBLE
        }
    }


}
