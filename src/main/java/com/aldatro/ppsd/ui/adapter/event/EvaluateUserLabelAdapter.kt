/*
 * Binds evaluation-label rows from EvaluateConfig items, one inflated ItemEvaluateUserLabelBinding
 * per holder; an item without an id is drawn as the "more" button instead of a selectable label.
 */
package com.aldatro.ppsd.ui.adapter.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.bean.event.EvaluateConfig
import com.aldatro.ppsd.databinding.ItemEvaluateUserLabelBinding

class EvaluateUserLabelAdapter : BaseQuickAdapter<EvaluateConfig, EvaluateUserLabelAdapter.VH>() {
    class VH(parent: ViewGroup, val binding: ItemEvaluateUserLabelBinding = ItemEvaluateUserLabelBinding.inflate(
        LayoutInflater.from(parent.context),  parent, false)) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: EvaluateConfig?) {
        // A null item and a null id both take this branch, so only btnLabelMore shows and the
        // label's text and selection keep whatever the holder last had.
        if(item?.id == null){
            holder.binding.btnLabelMore.visibility = View.VISIBLE
            holder.binding.btnLabel.visibility = View.GONE
        }else{
            holder.binding.btnLabelMore.visibility = View.GONE
            holder.binding.btnLabel.visibility = View.VISIBLE
            holder.binding.tvEvaluate.text = item?.evaluate ?: ""
            // Selection comes from isSelect and counts as unselected when null.
            holder.binding.btnLabel.isSelected = item?.isSelect ?: false
        }

    }
}
