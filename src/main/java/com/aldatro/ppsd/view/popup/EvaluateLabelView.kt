/*
 * Bottom sheet that lets the user toggle evaluation labels, shown as wrapping chips, and hands
 * back the chosen ids. On creation it marks each EvaluateConfig as selected when its id is in
 * selectIds, and the nested adapter draws each chip from evaluate and isSelect. A tap flips both
 * the item's flag and its membership in selectIds. The complete button dismisses the sheet and
 * passes that list to the callback.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.event.EvaluateConfig
import com.aldatro.ppsd.databinding.ItemEvaluatePopupLabelBinding
import com.aldatro.ppsd.databinding.PopupEvaluateLabelBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.lxj.xpopup.core.BottomPopupView

/**
 * selectIds is the caller's own list object and chip taps change it in place, so the caller sees
 * the edits even without the completion callback; the isSelect of each evaluateConfig item is
 * overwritten too.
 */
class EvaluateLabelView(
    context: Context,
    private val evaluateConfig: List<EvaluateConfig>,
    private var selectIds: MutableList<Int>,
    private val onCompleteClick: ((List<Int>) -> Unit)?,//点击完成
) : BottomPopupView(context) {

    private lateinit var binding: PopupEvaluateLabelBinding
    private val mEvaluateLabelAdapter = LabelAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.popup_evaluate_label
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupEvaluateLabelBinding.bind(popupImplView)
        initData()
    }

    private fun initData() {
        val manager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
        // Row-wrapping flexbox flows chips left to right onto new lines; the next line turns off
        // change animations so notifyItemChanged after a tap redraws the chip at once instead of
        // cross-fading.
        binding.rv.layoutManager = manager
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mEvaluateLabelAdapter
        // Sets each item's flag from the incoming ids before the first bind, so an item whose id
        // is absent is reset to false even if an earlier use left it true.
        evaluateConfig.forEach {
            it.isSelect = selectIds.contains(it.id)
        }
        mEvaluateLabelAdapter.submitList(evaluateConfig)
        mEvaluateLabelAdapter.addOnItemChildClickListener(R.id.btnLabel) { _, _, position ->
            val item = mEvaluateLabelAdapter.items[position]
            // A null flag counts as unselected, so the first tap selects it.
            item.isSelect = !(item.isSelect ?: false)
            mEvaluateLabelAdapter.notifyItemChanged(position)
            // Membership is toggled apart from the flag: with ids [3], a tap on id 5 gives [3, 5]
            // and a second tap gives [3] again.
            if (selectIds.contains(item.id)){
                selectIds.remove(item.id)
            }else{
                selectIds.add(item.id!!)
            }
        }
        binding.btnComplete.setOnClickListener {
            // The callback runs once the dismiss finishes and gets the same mutable list, not a
            // copy.
            dismissWith {
                onCompleteClick?.invoke(selectIds)
            }
        }

    }

    private class LabelAdapter : BaseQuickAdapter<EvaluateConfig, LabelAdapter.VH>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * A null item binds as a blank, unselected chip.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: EvaluateConfig?) {
            holder.binding.tvEvaluate.text = item?.evaluate ?: ""
            holder.binding.btnLabel.isSelected = item?.isSelect ?: false
        }

        class VH(
            parent: ViewGroup,
            val binding: ItemEvaluatePopupLabelBinding = ItemEvaluatePopupLabelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }

}
