/*
 * Shows a bottom sheet with a three-row wheel for picking which gender to match, and hands the
 * chosen gender code to a callback. The constructor turns the incoming code into a starting row.
 * The Complete button turns the wheel's current row back into a code and closes the sheet.
 */
package com.aldatro.ppsd.view.popup.mate

import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupMateGenderBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView

class MateGenderPopupView(
    context: Context,
    integer: Int?,
    private val onCompleteClick: ((Int) -> Unit)?
) : BottomPopupView(context) {
    companion object

    private lateinit var binding: PopupMateGenderBinding

    private val labels = arrayListOf("全部用户", "男性用户", "女性用户")
    // Gender codes: 3 = all users, 1 = male, 2 = female
    private val values = arrayListOf(3, 1, 2)
    /**
     * The incoming code is looked up in values, not labels. A null or unknown code, such as 5,
     * gives -1 and falls back to row 0, all users.
     */
    private var selectedIndex: Int = integer?.let { values.indexOf(it) }
        ?.takeIf { it >= 0 }
        ?: 0

    override fun getImplLayoutId(): Int {
        return R.layout.popup_mate_gender
    }

    override fun onCreate() {
        super.onCreate()
        // binding is lateinit, so it must be bound here before initView and initData touch any
        // view.
        binding = PopupMateGenderBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {

        binding.selectGenderView.apply {
            setShowItemNum(3)
            setTextBold(true)
            setItemContents(ArrayList(labels))
            setSelectedIndex(selectedIndex)
        }
    }

    fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.selectGenderView.setScrollListener {
            val index = binding.selectGenderView.selectedIndex
            selectedIndex = if (index in values.indices) index else 0
        }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Reads the row straight from the wheel, so a row outside 0..2 yields 3, all
                // users. For example, row 2 yields 2, female.
                val sex = when (binding.selectGenderView.selectedIndex) {
                    in values.indices -> values[binding.selectGenderView.selectedIndex]
                    else -> 3
                }
                onCompleteClick?.invoke(sex)
                dismiss()
            }
        })
    }
}
