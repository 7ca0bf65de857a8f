/*
 * Shows a bottom sheet where the user picks one refusal reason from a fixed list and confirms it.
 * TypeAdapter keeps the chosen row index and redraws all rows on each pick. The first pick marks
 * btnComplete as selected, which is the flag the confirm handler checks before closing. On confirm
 * the sheet dismisses and onCompleteClick receives the chosen reason text; the close button
 * dismisses without calling it.
 */
package com.aldatro.ppsd.view.popup.event

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ItemEventExitReasonBinding
import com.aldatro.ppsd.databinding.PopupEventExitReasonBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class EventAuditReasonView(
    context: Context,
    val eventId: Long?,
    private val onCompleteClick: ((String?) -> Unit)?
) : BottomPopupView(context) {
    private lateinit var binding: PopupEventExitReasonBinding
    private val mTypeAdapter = TypeAdapter()

    override fun onCreate() {
        super.onCreate()
        binding = PopupEventExitReasonBinding.bind(popupImplView)
        initView()
        initData()
    }

    /**
     * Five fixed reasons in display order; their list positions are the indices that TypeAdapter
     * stores.
     */
    fun initData() {
        val list = mutableListOf<String>()
        list.add("活动名额已满")
        list.add("活动地点与你的距离过远")
        list.add("与活动的参与人群适配度不符")
        list.add("活动流程 / 时间临时变更")
        list.add("活动细节临时调整")
        mTypeAdapter.submitList(list)
    }

    fun initView() {
        binding.btnClose.setOnClickListener { dismiss() }
        binding.title.text = "选择拒绝原因"
        binding.titleTip.text = "选择拒绝原因"
        binding.tvComplete.text = "确认"
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(Utils.dpToPx(8)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mTypeAdapter
        // Any row tap, including on the row already chosen, stores its position and enables
        // confirm; nothing here clears the choice once made.
        mTypeAdapter.setOnItemClickListener { adapter, view, position ->
            mTypeAdapter.updateSelectIndex(position)
            binding.btnComplete.isSelected = true
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The button stays unselected until a row is tapped, so confirm does nothing
                // before a pick, and getIndex is never -1 when the item is read.
                if (binding.btnComplete.isSelected) {
                    dismissWith {
                        onCompleteClick?.invoke(
                            mTypeAdapter.getItem(
                                mTypeAdapter.getIndex()
                            )
                        )
                    }
                }
            }
        })
    }


    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_exit_reason
    }

    /**
     * A single-choice adapter: selectIndex is -1 until a row is chosen, and onBindViewHolder shows
     * the check icon only on that row.
     */
    class TypeAdapter :
        BaseQuickAdapter<String, TypeAdapter.VH>() {
        private var selectIndex = -1

        fun getIndex(): Int {
            return selectIndex
        }

        /**
         * notifyDataSetChanged rebinds every row, which clears the previous row's check as the new
         * row gets it.
         */
        fun updateSelectIndex(selectIndex: Int) {
            this.selectIndex = selectIndex
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            holder.binding.title.text = item ?: ""
            holder.binding.state.setImageResource(
                if (position == selectIndex) R.mipmap.round_check else R.mipmap.round_fault
            )
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * The binding is inflated from the parent's context without attaching it, and its root
         * becomes the holder's item view.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemEventExitReasonBinding = ItemEventExitReasonBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(
            binding.root
        )
    }
}
