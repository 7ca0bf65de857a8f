/*
 * Shows a bottom popup that lists the refund options from Constant.config and lets the user pick
 * exactly one. onCreate binds the layout, then initView sets up the list and preselects a row,
 * then initData hands the list to PriceGroupAdapter. The adapter holds the only selection state,
 * selectIndex, and every tap or preselection goes through updateIndex. Complete closes the popup
 * and passes the item at selectIndex to onCompleteClick. Cancel only closes it, and the callback
 * is not invoked.
 */
package com.aldatro.ppsd.view.popup.event

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.ConfigInfo
import com.aldatro.ppsd.databinding.ItemEventRefundBinding
import com.aldatro.ppsd.databinding.PopupEventRefundBinding
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView

class EventRefundView(context: Context,val defaultId: Int?,private val onCompleteClick: ((ConfigInfo.Refund?) -> Unit)?) : BottomPopupView(context) {

    private lateinit var binding: PopupEventRefundBinding
    private val mAdapter = PriceGroupAdapter()
    /**
     * Read once, when the popup is constructed, so later changes to Constant.config are not
     * reflected in an open popup.
     */
    private val refundList = Constant.config?.refund

    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_refund
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupEventRefundBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        mAdapter.submitList(refundList)
    }

    fun initView() {
        binding.btnCancel.setOnClickListener { dismiss() }
        // dismissWith runs the callback after the dismiss, reading the selection at that moment.
        binding.btnComplete.setOnClickListener { dismissWith { onCompleteClick?.invoke(mAdapter.getItem(mAdapter.selectIndex)) } }
        val gradientColors = intArrayOf("#F9F9F9".toColorInt(),"#F5F5F5".toColorInt())
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors)
        binding.lay.background = gradientDrawable
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(Utils.dpToPx(20)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // Preselect the entry matching the given refund id
        refundList?.withIndex()?.forEach {
            if(defaultId != null && it.value.configRefundId == defaultId){
                mAdapter.updateIndex(it.index)
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.updateIndex(position)
        }
    }

    class PriceGroupAdapter: BaseQuickAdapter<ConfigInfo.Refund, PriceGroupAdapter.VH>() {
        /**
         * Defaults to 0, so the first row is selected unless a preselection or tap changes it.
         */
        var selectIndex: Int = 0
            private set

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        fun updateIndex(index: Int) {
            selectIndex = index
            // Every row is rebound so the old row loses its check icon and the new one gains it.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: ConfigInfo.Refund?
        ) {
            holder.binding.apply {
                // Exactly one of the two icons is visible for each row.
                ivNoSelect.visibility = if(selectIndex == position) View.GONE else View.VISIBLE
                ivSelect.visibility = if(selectIndex == position) View.VISIBLE else View.GONE

                title.text = item?.name
                val layList = holder.binding.layList
                addRefundText(layList,item?.list)
            }
        }

        /**
         * Rebuilds one text line per string in list inside layout, so a row can show any number of
         * lines.
         */
        fun addRefundText(layout: LinearLayout, list: List<String?>?) {
            // Recycled holders still hold the previous row's lines, so they are cleared before
            // adding.
            layout.removeAllViews()
            if(list == null) return
            if(list.isNotEmpty()){
                list.forEachIndexed { index, s ->
                    val textView2 = LayoutInflater.from(context).inflate(R.layout.item_event_refund_text, null)
                    val itemText2 = textView2.findViewById<TextView>(R.id.item_text)
                    // A null entry becomes an empty line instead of being skipped.
                    itemText2.text = s ?: ""
                    layout.addView(textView2)
                }
            }
        }


        /**
         * Inflates with attachToRoot false because RecyclerView attaches item views itself.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemEventRefundBinding = ItemEventRefundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ): RecyclerView.ViewHolder(binding.root)
    }
}
