/*
 * Lists CityData.City suggestions, passing each city name and the current keyword through
 * Utils.highlight to set the title. If that call throws, the row falls back to the plain name, so
 * one failing item does not break binding.
 */
package com.aldatro.ppsd.ui.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.bean.CityData
import com.aldatro.ppsd.databinding.ItemSearchCityExtendBinding
import com.aldatro.ppsd.utils.Utils

class SearchCityExtendAdapter : BaseQuickAdapter<CityData.City, SearchCityExtendAdapter.VH>() {
    /**
     * Used on each bind. setKeyword does not notify the adapter, so rows pick up a new keyword
     * only when they are rebound.
     */
    private var keyword = ""
    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: CityData.City?) {
        try {
            holder.binding.title.text = Utils.highlight(item?.city, keyword, "#B6ED5B", true)
        } catch (e: Exception) {
            holder.binding.title.text = item?.city
            e.printStackTrace()
        }
    }

    /**
     * When given only the parent, the holder inflates its own binding without attaching it,
     * because RecyclerView adds the view itself.
     */
    class VH(parent: ViewGroup, val binding: ItemSearchCityExtendBinding = ItemSearchCityExtendBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(binding.root)
}
