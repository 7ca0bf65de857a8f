/*
 * Shows radar tabs, each with a nickname and icon, and draws a green stroke around the tab chosen
 * through setIndex; choosing the same tab again clears the choice.
 */
package com.aldatro.ppsd.ui.adapter.user

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.bean.home.RadarInfo.Data
import com.aldatro.ppsd.databinding.ItemHomeMapTabBinding

class HomeMapTabAdapter: BaseQuickAdapter<Data, HomeMapTabAdapter.VH>() {

    /**
     * -1 means no tab is chosen; otherwise the value is compared with position + 1 while binding.
     */
    private var index = -1

    /**
     * Toggles the choice, redraws every row, then runs the optional callback, which can read the
     * new value through getGetIndex. Example: with index 3, setIndex(3) gives -1 and setIndex(2)
     * gives 2.
     */
    fun setIndex(i: Int, function: (() -> Unit)?) {
        if (i != index) {
            index = i
        } else
            index = -1

        notifyDataSetChanged()
        function?.invoke()
    }

    fun getGetIndex() = index

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ) = VH(parent)

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: Data?
    ) {
        holder.binding.tvTag.text = item?.nickName ?: ""
        item?.icon?.let {
            holder.binding.tagPic.setImageResource(it)
        }
        // Since position + 1 is at least 1, the -1 state outlines no tab, and index 1 outlines the
        // first row.
        holder.binding.lay.mStrokeColor = if (index == position + 1) Color.parseColor("#81F734") else Color.TRANSPARENT

    }


    class VH(parent: ViewGroup,
             val binding: ItemHomeMapTabBinding = ItemHomeMapTabBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                 false
            )
    ) : RecyclerView.ViewHolder(binding.root)

}
