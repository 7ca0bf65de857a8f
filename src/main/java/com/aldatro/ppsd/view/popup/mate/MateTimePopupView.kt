/*
 * Shows a bottom sheet with an hour wheel and a minute wheel, and returns the pick as an
 * hour:minute string. initData builds 24 hour labels and 60 minute labels. It then places each
 * wheel from a Calendar set to lastDate, or to the current time when lastDate is null. Each list
 * index equals its numeric value, so Calendar fields serve directly as wheel indexes, and the
 * wheel indexes read straight back into the lists.
 */
package com.aldatro.ppsd.view.popup.mate

import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupMateTimeBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView
import java.util.Calendar

class MateTimePopupView(
    context: Context,
    private val lastDate: Long? = null,
    private val onCompleteClick: ((String) -> Unit)? = null
) : BottomPopupView(context) {
    private lateinit var binding: PopupMateTimeBinding

    private val calendar: Calendar = Calendar.getInstance()
    private var hourList: ArrayList<String>? = null
    private var minuteList: ArrayList<String>? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_mate_time
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupMateTimeBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        hourList = getHourDate()
        minuteList = getMinuteDate()
        binding.selectHhView.setItemContents(hourList)
        binding.selectMmView.setItemContents(minuteList)

        lastDate?.let {
            calendar.timeInMillis = it
        }

        // HOUR_OF_DAY runs 0..23 and MINUTE runs 0..59, matching the list sizes. For example,
        // 14:05 selects hour index 14 and minute index 5.
        binding.selectHhView.setSelectedIndex(calendar.get(Calendar.HOUR_OF_DAY))
        binding.selectMmView.setSelectedIndex(calendar.get(Calendar.MINUTE))
    }

    fun initView() {
        binding.btnClose.setOnClickListener { dismiss() }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The callback is passed to dismissWith, so it runs once the sheet has closed.
                // Hours are unpadded and minutes padded, so 9:05 is sent as "9:05".
                dismissWith {
                    onCompleteClick?.invoke("${hourList?.get(binding.selectHhView.selectedIndex)}:${minuteList?.get(binding.selectMmView.selectedIndex)}")
                }
            }
        })
    }

    /**
     * A defaultItem would go first and shift every hour up one index. initData passes no
     * arguments, which keeps index equal to hour. Any subfix is appended to each label.
     */
    fun getHourDate(subfix: String? = null, defaultItem: String? = null): java.util.ArrayList<String> {
        val strings = ArrayList<String>()
        if (defaultItem != null) {
            strings.add(defaultItem)
        }
        for (i in 0..23) {
            strings.add("${i}${subfix ?: ""}")
        }

        return strings
    }

    fun getMinuteDate(subfix: String? = null, defaultItem: String? = null): java.util.ArrayList<String> {
        val strings = arrayListOf<String>()
        if (defaultItem != null) {
            strings.add(defaultItem)
        }
        // Values under 10 get a leading zero, so 0 becomes "00" and 7 becomes "07"; 10 through 59
        // are written as they are.
        for (i in 0..59) {
            strings.add("${if (i < 10) "0%d".format(i) else {
                i
            }}${subfix ?: ""}")
        }
        return strings
    }
}
