/*
 * Shows a bottom sheet for choosing an update-time window, using the gender picker's layout and
 * wheel. The wheel holds four labels whose codes run from 0 to 3. A starting code picks the first
 * row, and Complete passes the current row's code to the callback and closes the sheet.
 */
package com.aldatro.ppsd.view.popup.mate

import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupMateGenderBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView

class MateSearchFilterPopupView(
    context: Context,
    integer: Int?,
    private val onCompleteClick: ((Int) -> Unit)?
) : BottomPopupView(context) {
    companion object

    private lateinit var binding: PopupMateGenderBinding

    private val labels = arrayListOf("不限", "最近三日", "最近一周", "最近一月")
    // Update-time filter codes matching the labels above
    private val values = arrayListOf(
        0,
        1,
        2,
        3
    )
    /**
     * Each code equals its index here, so code 2 starts on row 2. A null code, or one outside
     * 0..3, starts on row 0.
     */
    private var selectedIndex: Int = integer?.let { values.indexOf(it) }
        ?.takeIf { it >= 0 }
        ?: 0

    override fun getImplLayoutId(): Int {
        return R.layout.popup_mate_gender
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupMateGenderBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        // The layout is shared with the gender picker, so the title is set in code here.
        binding.title.text = "时间筛选"
        binding.selectGenderView.apply {
            setShowItemNum(3)
            setTextBold(true)
            setItemContents(ArrayList(labels))
            setSelectedIndex(selectedIndex)
        }
    }

    fun initView() {
        binding.btnClose.setOnClickListener { dismiss() }
        binding.selectGenderView.setScrollListener {
            val index = binding.selectGenderView.selectedIndex
            selectedIndex = if (index in values.indices) index else 0
        }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Any row outside 0..3 falls back to 0, the no-limit option, rather than throwing.
                val value = when (binding.selectGenderView.selectedIndex) {
                    in values.indices -> values[binding.selectGenderView.selectedIndex]
                    else -> 0
                }
                onCompleteClick?.invoke(value)
                dismiss()
            }
        })
    }
}
