/*
 * Shows a bottom popup where the user picks one deadline option from a list of hour counts, under
 * the given title. onCreate binds the layout, wires the buttons and then fills the selector with
 * labels built from dataList. Complete closes the popup and passes the selector's selected index
 * to onCompleteClick. That index is a position in dataList, not an hour value. Close only
 * dismisses and never calls the callback.
 */
package com.aldatro.ppsd.view.popup.event

import android.content.Context
import android.view.View

import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupEventDeadlineBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView

class EventDeadlineView(context: Context,
                        val title: String,
                        val dataList: List<Int>?,
                        private val lastPosition: Int,
                        private val onCompleteClick: ((Int) -> Unit)?
) : BottomPopupView(context) {

    private lateinit var binding: PopupEventDeadlineBinding

    /**
     * Replaced in initData with labels that keep dataList's order and size.
     */
    private var timeList: ArrayList<String> = arrayListOf()


    override fun onCreate() {
        super.onCreate()
        binding = PopupEventDeadlineBinding.bind(popupImplView)
        initView()
        initData()
    }

    override fun getImplLayoutId() = R.layout.popup_event_deadline

    fun initData() {
        binding.title.text = title

        timeList = getDataList_2()

        binding.selectView.setItemContents(timeList)
        binding.selectView.setTextBold(true)
        // A lastPosition of 0 keeps the default selection. Any other value selects that row.
        if (lastPosition != 0) {
            binding.selectView.setSelectedIndex(lastPosition)
        }
    }

    fun initView() {

        // 完成
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith {
                    onCompleteClick?.invoke(binding.selectView.selectedIndex)
                }
            }
        })
        // 关闭
        binding.btnClose.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Builds one label per hour count, in order. A 0 gives the bare prefix. Values up to 24,
     * negatives included, keep the count as hours. Larger values become whole days by integer
     * division: 36 gives 1 day and 48 gives 2 days. A null dataList gives an empty list.
     */
    private fun getDataList_2(): ArrayList<String> {
        val result: ArrayList<String> = arrayListOf()
        dataList?.forEach {
            if (it == 0) {
                result.add("活动开始前")
            } else if (it <= 24) {
                result.add("活动开始前${it}小时")
            } else {
                result.add("活动开始前${it / 24}天")
            }
        }
        return result
    }


}
