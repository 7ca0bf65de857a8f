/*
 * Bottom picker wheel that offers five fixed hours from 16:00 to 20:00, with lastTime preselected.
 * initView wires the buttons and initData fills the wheel. The complete handler later reads
 * timeList and the wheel's index, dismisses, and passes the chosen string on. Cancel only
 * dismisses.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupFishWorkTimeBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView

class FishWorkTimePopupView(
    context: Context,
    val lastTime: String,
    private val onCompleteClick: ((String?) -> Unit)?,//点击完成
) : BottomPopupView(context) {

    private lateinit var binding: PopupFishWorkTimeBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_fish_work_time
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupFishWorkTimeBinding.bind(popupImplView)
        initView()
        initData()
    }

    /**
     * Null until initData runs; the complete handler reads it with safe access, so it would pass
     * null if the list were never set.
     */
    private var timeList: ArrayList<String>? = null
    private fun initData() {
        timeList = arrayListOf(
            "16:00",
            "17:00",
            "18:00",
            "19:00",
            "20:00"
        )
        binding.selectHhView.setItemContents(timeList)
        binding.selectHhView.setTextBold(true)
        // If lastTime is not in the list, indexOf gives -1, which is clamped to 0, the first
        // entry.
        binding.selectHhView.selectedIndex = timeList!!.indexOf(lastTime).coerceAtLeast(0)
    }


    private fun initView() {
        binding.selectHhView.setShowItemNum(5)
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismissWith {
                    // The wheel index maps straight into timeList, so index 2 returns "18:00"; the
                    // value is read after the dismiss completes.
                    onCompleteClick?.invoke(timeList?.get(binding.selectHhView.selectedIndex))
                }
            }
        })
    }
}
