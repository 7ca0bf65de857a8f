/*
 * Shows hot-keyword strings as single title rows. The adapter keeps no keyword or edit state, so
 * any tap handling comes from listeners registered on the base adapter.
 */
package com.aldatro.ppsd.ui.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.databinding.ItemSearchMateHotKeyBinding

class SearchMateHotKeyAdapter : BaseQuickAdapter<String, SearchMateHotKeyAdapter.VH>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
        // A null item clears the title so a recycled row does not keep an earlier keyword.
        holder.binding.title.text = item
    }


    /**
     * When only the parent is passed, the binding is inflated unattached from its context for
     * RecyclerView to add.
     */
    class VH(parent: ViewGroup, val binding: ItemSearchMateHotKeyBinding = ItemSearchMateHotKeyBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
        RecyclerView.ViewHolder(binding.root)
}
