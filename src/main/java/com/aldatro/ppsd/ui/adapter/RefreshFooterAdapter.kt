/*
 * Provides a single fixed footer row for load-more, built from LayRefreshFooterBinding. Binding
 * changes nothing, so the row always shows the layout as inflated, and the item value is ignored.
 */
package com.aldatro.ppsd.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.aldatro.ppsd.databinding.LayRefreshFooterBinding

//底部加载更多adapter
class RefreshFooterAdapter : BaseSingleItemAdapter<Any, RefreshFooterAdapter.VH>() {
    /**
     * The binding defaults to inflating the footer into parent without attaching it, so
     * onCreateViewHolder only has to pass the parent.
     */
    class VH(
        parent: ViewGroup,
        val binding: LayRefreshFooterBinding = LayRefreshFooterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * Left empty on purpose: the footer shows no item data, and any change to it would go through
     * holder.binding.
     */
    override fun onBindViewHolder(holder: VH, item: Any?) {
        
    }

}
