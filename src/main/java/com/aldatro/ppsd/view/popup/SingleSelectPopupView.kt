/*
 * Shows a bottom popup with one scrolling wheel of strings and reports the chosen position through
 * a callback. onCreate binds the inflated layout first, then initView sets wheel sizes and
 * buttons, and initData loads the list and hides the unused parts, so both rely on the binding
 * already existing. Complete closes the popup and only then hands the year wheel's selected index
 * to onCompleteClick, while Cancel just closes it.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupBirthdaySelectBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView

/**
 * 底部单列滚轮选择视图
 */
class SingleSelectPopupView(
    context: Context,
    title: String?,
    arrayList: ArrayList<String>,
    onCompleteClick: ((index: Int) -> Unit)? = null
) : BottomPopupView(context) {

    private lateinit var binding: PopupBirthdaySelectBinding
    var arrayList: ArrayList<String> = arrayList
        private set
    /**
     * Public and settable, so a caller may swap the callback after construction; it is read when
     * Complete is tapped, not when the popup is built.
     */
    var onCompleteClick: ((index: Int) -> Unit)? = onCompleteClick
    var title: String? = title
        private set

    override fun getImplLayoutId(): Int {
        return R.layout.popup_birthday_select
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupBirthdaySelectBinding.bind(popupImplView)
        initView()
        initData()
    }


    /**
     * This reuses the birthday layout: the year wheel is the single column, and the month and day
     * wheels are hidden.
     */
    private fun initData() {
        binding.selectYearView.setItemContents(arrayList)
        binding.selectMonthView.isVisible = false
        binding.selectDayView.isVisible = false
        binding.btnCancel.isVisible = true
        binding.layShowHide.isVisible = false
        // When title is null or empty, the title view keeps whatever visibility and text the
        // layout gives it.
        if (!title.isNullOrEmpty()) {
            binding.tvTitle.isVisible = true
            binding.tvTitle.text = title

        }
    }

    private fun initView() {
        binding.selectYearView.setShowItemNum(5)
        binding.selectMonthView.setShowItemNum(5)
        binding.selectDayView.setShowItemNum(5)
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The index is read inside the dismiss callback, after the popup has closed, and
                // nothing is called if onCompleteClick is null.
                dismissWith { onCompleteClick?.invoke(binding.selectYearView.selectedIndex) }
            }
        })
    }
}
