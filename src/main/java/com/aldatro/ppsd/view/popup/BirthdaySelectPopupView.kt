/*
 * A bottom popup for choosing a birthday from three scrolling year, month and day wheels, which
 * returns the choice as one joined string through onCompleteClick. onCreate binds the layout, then
 * initView wires the listeners and initData fills the wheels, in that order. The scroll listeners
 * keep currentYear and currentMonth up to date. getDayDate reads those two fields to size the day
 * list, so changing the month rebuilds the day wheel.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupBirthdaySelectBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView
import java.util.Calendar

class BirthdaySelectPopupView(
    context: Context,
    private val lastDate: Long?,
    private val visible: Boolean,
    private val onCompleteClick: ((String?) -> Unit)?
):BottomPopupView(context) {
    /**
     * Shared calendar: initData reads the current year from it, then overwrites it with lastDate
     * when one is given; getDayDate uses its own instance instead.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Zero means no year or month has been picked yet; getDayDate then falls back to the current
     * calendar values.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private var yearList:ArrayList<String>? = null
    private var monthList:ArrayList<String>? = null
    private var dayList:ArrayList<String>? = null
    lateinit var binding: PopupBirthdaySelectBinding
    override fun onCreate() {
        super.onCreate()
        binding = PopupBirthdaySelectBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        // Years run from 1960 up to the current year minus 16, so if the current year is Y the
        // last entry is (Y-16)年.
        yearList = getBirthYearDate(calendar[Calendar.YEAR] - 16)
        monthList = getMonthDate()
        dayList = getDayDate()

        binding.selectYearView.setItemContents(yearList)
        binding.selectMonthView.setItemContents(monthList)
        binding.selectDayView.setItemContents(dayList)

        if (lastDate != null) {
            calendar.timeInMillis = lastDate
            currentYear = calendar[Calendar.YEAR]
            // Calendar.MONTH is zero-based, while currentMonth holds the one-based number shown on
            // the wheel.
            currentMonth = calendar[Calendar.MONTH] + 1
            // The day list is rebuilt after currentYear and currentMonth are set, so the stored
            // month's length decides how many days the wheel offers.
            dayList = getDayDate()
            binding.selectDayView.setItemContents(dayList)
            // indexOf returns -1 when the stored year falls outside the list, and coerceAtLeast(0)
            // then selects the first year.
            binding.selectYearView.selectedIndex = yearList!!.indexOf("${calendar[Calendar.YEAR]}年").coerceAtLeast(0)
            // Month wheel index 0 is "01月", so the zero-based Calendar.MONTH maps straight to the
            // index, and the day index is the day minus 1.
            binding.selectMonthView.selectedIndex = calendar[Calendar.MONTH]
            binding.selectDayView.selectedIndex = calendar[Calendar.DAY_OF_MONTH] - 1
        } else {
            binding.selectYearView.selectedIndex = yearList!!.indexOf("2001年") + 1
        }
    }

    fun initView() {
        binding.selectYearView.setShowItemNum(5)
        binding.selectMonthView.setShowItemNum(5)
        binding.selectDayView.setShowItemNum(5)
        binding.selectYearView.setScrollListener {
            // The "年" suffix is stripped before parsing, and any text that is not all digits sets
            // currentYear to 0.
            val s: String = yearList!![binding.selectYearView.selectedIndex].replace("年", "")
            currentYear = if (isNumeric(s)) Integer.parseInt(s) else 0
        }
        binding.selectMonthView.setScrollListener {
            val s: String = monthList!![binding.selectMonthView.selectedIndex].replace("月", "")
            currentMonth = if (isNumeric(s)) Integer.parseInt(s) else 0
            dayList?.clear()
            // The new day list is posted to the view's handler, so the wheel refreshes on a later
            // pass of the UI thread rather than inside the scroll callback.
            dayList = getDayDate()
            handler.post {
                binding.selectDayView.setItemContents(dayList)
            }
        }
        binding.selectEndMonthView.setScrollListener {
            val s: String = monthList!![binding.selectEndMonthView.selectedIndex].replace("月", "")
            currentMonth = if (isNumeric(s)) Integer.parseInt(s) else 0
            dayList?.clear()
            dayList = getDayDate()
            handler.post {
                binding.selectEndDayView.setItemContents(dayList)
            }
        }

        binding.layShowHide.visibility = View.INVISIBLE
        binding.switchVisible.isChecked = !visible
        binding.switchVisible.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {

            }
        }

        binding.btnComplete.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(view: View?) {
                if (yearList?.get(binding.selectYearView.selectedIndex) == "不限") {
                    onCompleteClick?.invoke(null)
                } else
                    onCompleteClick?.invoke("${yearList?.get(binding.selectYearView.selectedIndex)}${monthList?.get(binding.selectMonthView.selectedIndex)}${dayList?.get(binding.selectDayView.selectedIndex)}")

                dismiss()
            }
        })
    }

    fun isNumeric(str: String): Boolean {
        return Regex("\\d+").matches(str)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_birthday_select
    }

    fun getBirthYearDate(end: Int):ArrayList<String> {
        val list = ArrayList<String>()
        var year = 1960
        while (year <= end) {
            list.add(year.toString()+"年")
            year++
        }
        return list
    }

    fun getMonthDate(firstValue: String? = null):ArrayList<String> {
        val list = ArrayList<String>()
        if (firstValue != null) {
            list.add(firstValue)
        }
        var i = 1
        while (i < 13) {
            val data: String = String.format("%02d", i)
            list.add("${data}月")
            i++
        }
        return list
    }

    fun getDayDate(firstValue: String? = null): ArrayList<String> {
        val calendar: Calendar = Calendar.getInstance()
        // Number of days in the selected month (or the current month when none is selected)
        val count = if (currentMonth != 0) {
            if (currentYear != 0) calendar[Calendar.YEAR] = currentYear
            calendar[Calendar.MONTH] = currentMonth - 1
            calendar[Calendar.DATE] = 1
            // Rolling day 1 back by one wraps within the same month to its last day, so the day
            // read next is the month's length, for example 29 for February in a leap year.
            calendar.roll(Calendar.DATE, -1)
            calendar[Calendar.DATE]
        } else {
            calendar[Calendar.DATE] = 1
            calendar.roll(Calendar.DATE, -1)
            calendar[Calendar.DATE]
        }
        val list = ArrayList<String>()
        if (firstValue != null){
            list.add(firstValue)
        }
        // Day labels are zero-padded to two digits, so the day list holds "01日" through "31日" at
        // most, after any optional firstValue.
        for (i in 1..count) {
            val data: String = String.format("%02d", i)
            list.add("${data}日")
        }
        return list
    }
}
