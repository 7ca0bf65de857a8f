/*
 * Supplies a single static header row for the history list; each holder inflates the layout from
 * its parent, and nothing from the item is bound to it.
 */
package com.aldatro.ppsd.ui.adapter.user

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.aldatro.ppsd.databinding.LayHistoryUserHeadBinding

class HistoryHeaderAdapter: BaseSingleItemAdapter<Any, HistoryHeaderAdapter.VH>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ) = VH(parent)

    /**
     * Binds nothing, so whatever item is set, the header shows only the layout's own content.
     */
    override fun onBindViewHolder(
        holder: VH,
        item: Any?
    ) {

    }

    class VH(parent: ViewGroup,
             val binding: LayHistoryUserHeadBinding = LayHistoryUserHeadBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
             false
            )
    ) : RecyclerView.ViewHolder(binding.root)
}
