/*
 * Lists plain string suggestions, setting each title from Utils.highlight with the current
 * keyword. If that call throws, the raw string is shown instead, so a failing item still gets a
 * row.
 */
package com.aldatro.ppsd.ui.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.databinding.ItemSearchExtendBinding
import com.aldatro.ppsd.utils.Utils

class SearchExtendAdapter : BaseQuickAdapter<String, SearchExtendAdapter.VH>() {
    /**
     * setKeyword only stores the value, so the caller must refresh or resubmit the list for
     * visible rows to use it.
     */
    private var keyword = ""
    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
        try {
            holder.binding.title.text = Utils.highlight(item, keyword, "#333333", true)
        } catch (e: Exception) {
            holder.binding.title.text = item
            e.printStackTrace()
        }
    }

    /**
     * The default argument inflates an unattached binding from the parent when only the parent is
     * supplied.
     */
    class VH(parent: ViewGroup, val binding: ItemSearchExtendBinding = ItemSearchExtendBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(binding.root)
}
