/*
 * Shows a bottom popup with scrolling wheels for picking a date, a time, or a month-day-time,
 * chosen by mType. onCreate binds the layout, then initView wires the listeners and shows the
 * matching layout. After that, initData fills the wheel lists and preselects values from lastDate
 * or from the current time. Month scrolls share currentYear, currentMonth and dayList so the day
 * wheel can be rebuilt. Complete joins the selected item strings and passes them to
 * onCompleteClick, then dismisses the popup.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupDateTimeSelectBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView
import java.util.Calendar

/**
 * lastDate is epoch milliseconds and is only used for preselection. isBirthDate switches the year
 * range to the past 100 years. onCompleteClick receives the joined text, or null.
 */
class DateSelectPopupView(
    context: Context,
    val mType: Type,
    val lastDate: Long?,
    val isBirthDate: Boolean,
    val onCompleteClick: ((String?) -> Unit)?
) :
    BottomPopupView(context) {

    /**
     * Assigned in onCreate, so initView and initData must not run before it.
     */
    lateinit var binding: PopupDateTimeSelectBinding

    enum class Type {
        YYYY_MM_DD, HH_MM, MM_DD_HH_MM
    }

    /**
     * Each list stays null until initData builds it for the active mode, so only the lists of that
     * mode are ever filled.
     */
    var yearList: ArrayList<String>? = null
    var monthList: ArrayList<String>? = null
    var dayList: ArrayList<String>? = null
    var hourList: ArrayList<String>? = null
    var minuteList: ArrayList<String>? = null
    /**
     * 0 means "not picked yet". These are set from a preset date in initData and updated by the
     * scroll listeners.
     */
    var currentMonth = 0
    var currentYear = 0

    /**
     * Created once with the current time. initData overwrites it with lastDate when one is given,
     * and otherwise reads today's fields from it.
     */
    val calendar: Calendar = Calendar.getInstance()

    override fun onCreate() {
        super.onCreate()
        binding = PopupDateTimeSelectBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        // Birth years end at the current year. Other years begin at the fixed start and run
        // forward.
        val startYear = if (isBirthDate) calendar.get(Calendar.YEAR) else 2024
        when (mType) {
            Type.YYYY_MM_DD -> {
                yearList =
                    if (isBirthDate) getBirthYearDate(startYear) else getYearDate(startYear)
                monthList = getMonthDate()
                dayList = getDayDate()

                binding.selectYearView.setItemContents(yearList)
                binding.selectMonthView.setItemContents(monthList)
                binding.selectDayView.setItemContents(dayList)

                if (lastDate != null) {
                    calendar.timeInMillis = lastDate
                    currentYear = calendar.get(Calendar.YEAR)
                    currentMonth = calendar.get(Calendar.MONTH) + 1
                    dayList = getDayDate()
                    binding.selectDayView.setItemContents(dayList)
                    // A birth list runs from startYear - 100 up to startYear, so year Y sits at Y
                    // - startYear + 100. For example, with startYear 2025 and Y 1990, the index is
                    // 65, and the list holds 1925 + 65 = 1990 there.
                    binding.selectYearView.selectedIndex =
                        (if (isBirthDate) (calendar.get(Calendar.YEAR) - startYear + 100) else (calendar.get(
                            Calendar.YEAR
                        ) - startYear))
                } else {
                    binding.selectYearView.selectedIndex =
                        if (isBirthDate) calendar.get(Calendar.YEAR) - startYear + 100 else calendar.get(Calendar.YEAR) - startYear
                }
                // The month and day lists have no leading item. So the 0-based MONTH is already
                // the index, and the day index is the day minus one.
                binding.selectMonthView.selectedIndex = calendar.get(Calendar.MONTH)
                binding.selectDayView.selectedIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1

            }

            Type.HH_MM -> {
                hourList = getHourDate("点")
                minuteList = getMinuteDate("分")

                binding.selectHhView.setItemContents(hourList)
                binding.selectMmView.setItemContents(minuteList)
                if (lastDate != null) {
                    calendar.timeInMillis = lastDate
                }
                binding.selectHhView.selectedIndex = calendar.get(Calendar.HOUR_OF_DAY) + 1
                binding.selectMmView.selectedIndex = calendar.get(Calendar.MINUTE) + 1
            }

            Type.MM_DD_HH_MM -> {
                monthList = getMonthDate()
                dayList = getDayDate()
                hourList = getHourDate()
                minuteList = getMinuteDate()

                // In this mode the day list is built while currentMonth is still 0, so its length
                // follows the current month until the month wheel scrolls.
                binding.selectEndMonthView.setItemContents(monthList)
                binding.selectEndDayView.setItemContents(dayList)
                binding.selectEndHhView.setItemContents(hourList)
                binding.selectEndMmView.setItemContents(minuteList)
                if (lastDate != null) {
                    calendar.timeInMillis = lastDate
                }
                binding.selectEndMonthView.selectedIndex = calendar.get(Calendar.MONTH) + 1
                binding.selectEndDayView.selectedIndex = calendar.get(Calendar.DAY_OF_MONTH)
                binding.selectEndHhView.selectedIndex = calendar.get(Calendar.HOUR_OF_DAY) + 1
                binding.selectEndMmView.selectedIndex = calendar.get(Calendar.MINUTE) + 1
            }
        }
    }

    fun initView() {
        // The visible row count is set only for the year, month and day wheels.
        binding.selectYearView.setShowItemNum(5)
        binding.selectMonthView.setShowItemNum(5)
        binding.selectDayView.setShowItemNum(5)

        // Only currentYear is updated here. The day list is not rebuilt until the next month
        // scroll.
        binding.selectYearView.setScrollListener {
            // Strips the year suffix before parsing. Any non-digit text, such as a leading label
            // item, maps to 0, meaning not picked.
            val yearText = yearList!![binding.selectYearView.selectedIndex].replace("年", "")
            currentYear = if (isNumeric(yearText)) {
                yearText.toInt()
            } else {
                0
            }
        }

        // Rebuild the day list so its length follows the chosen month
        binding.selectMonthView.setScrollListener {
            val monthText = monthList!![binding.selectMonthView.selectedIndex].replace("月", "")
            currentMonth = if (isNumeric(monthText)) {
                monthText.toInt()
            } else {
                0
            }
            dayList!!.clear()
            dayList = getDayDate()
            binding.selectDayView.setItemContents(dayList)
        }

        // Same as the listener above but for the month-day-time wheels. Both listeners share
        // currentMonth and dayList.
        binding.selectEndMonthView.setScrollListener {
            val monthText = monthList!![binding.selectEndMonthView.selectedIndex].replace("月", "")
            currentMonth = if (isNumeric(monthText)) {
                monthText.toInt()
            } else {
                0
            }
            dayList!!.clear()
            dayList = getDayDate()
            binding.selectEndDayView.setItemContents(dayList)
        }

        when (mType) {
            Type.YYYY_MM_DD -> {
                binding.layYyMmDd.visibility = View.VISIBLE
            }

            Type.HH_MM -> {
                binding.layHhMm.visibility = View.VISIBLE
            }

            Type.MM_DD_HH_MM -> {
                binding.layMmDdHhMm.visibility = View.VISIBLE
            }
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                when (mType) {
                    Type.YYYY_MM_DD -> {
                        // A selected item equal to "不限" reports null instead of joined text. None
                        // of the lists built here add such an item.
                        if (yearList?.get(binding.selectYearView.selectedIndex) == "不限") {
                            onCompleteClick?.invoke(null)
                        } else {
                            // The item strings keep their suffixes, so the result looks like
                            // "2024年03月05日".
                            onCompleteClick?.invoke(yearList?.get(binding.selectYearView.selectedIndex) + monthList?.get(
                                binding.selectMonthView.selectedIndex
                            ) + dayList?.get(
                                binding.selectDayView.selectedIndex
                            )
                            )
                        }
                    }

                    Type.HH_MM -> {
                        if (hourList?.get(binding.selectHhView.selectedIndex) == "不限") {
                            onCompleteClick?.invoke(null)
                        } else {
                            // The hour and minute lists carry their units here. For example, 9 and
                            // 5 give "9点05分".
                            onCompleteClick?.invoke(
                                hourList?.get(
                                    binding.selectHhView.selectedIndex
                                ) + minuteList?.get(
                                    binding.selectMmView.selectedIndex
                                )
                            )
                        }
                    }

                    Type.MM_DD_HH_MM -> {
                        if (monthList?.get(binding.selectEndMonthView.selectedIndex) == "不限") {
                            onCompleteClick?.invoke(null)
                        } else {
                            // These lists have no units, so a colon is inserted between hour and
                            // minute. For example, March 5 at 9:05 gives "03月05日9:05".
                            onCompleteClick?.invoke(monthList?.get(binding.selectEndMonthView.selectedIndex) + dayList?.get(
                                binding.selectEndDayView.selectedIndex
                            ) + hourList?.get(
                                binding.selectEndHhView.selectedIndex
                            ) + ":" + minuteList?.get(
                                binding.selectEndMmView.selectedIndex
                            ))
                        }
                    }
                }

                // Runs after the callback on every path, so the popup closes even when null is
                // reported.
                dismiss()
            }
        })
    }

    /**
     * The whole string must be digits. An empty string does not match and is treated as
     * non-numeric.
     */
    fun isNumeric(str: String): Boolean {
        val pattern = "\\d+".toRegex()
        return pattern.matches(str)
    }

    /**
     * Holds yearStart through yearStart + 100 inclusive, which is 101 entries. A start item, when
     * given, shifts every year's index by one.
     */
    fun getYearDate(yearStart: Int, start: String? = null): ArrayList<String> {
        val data = ArrayList<String>()
        if (start != null) {
            data.add(start)
        }
        for (i in yearStart..100 + yearStart) {
            data.add("${i}年")
        }
        return data
    }

    /**
     * Lists the 101 years from yearStart - 100 to yearStart, oldest first.
     */
    fun getBirthYearDate(yearStart: Int): ArrayList<String> {
        val data = ArrayList<String>()
        for (i in yearStart - 100..yearStart) {
            data.add("${i}年")
        }
        return data
    }

    fun getMonthDate(start: String? = null): ArrayList<String> {
        val data = ArrayList<String>()
        if (start != null) {
            data.add(start)
        }
        for (i in 1..12) {
            // Zero-padded to two digits, from "01月" to "12月", so the text stays fixed width.
            data.add("${String.format("%02d", i)}月")
        }
        return data
    }

    /**
     * Uses its own Calendar, so the shared calendar field that initData reads is left unchanged.
     */
    fun getDayDate(start: String? = null): ArrayList<String> {
        val data = ArrayList<String>()
        val calendar = Calendar.getInstance()
        var dayCount = 0
        // Rolling day 1 back by one gives the last day of the month, i.e. its length
        if (currentMonth != 0) {
            // The year is set before the month so that February's length follows leap years. For
            // example, 2024 and month 2 roll back to 29, giving 29 items.
            if (currentYear != 0) {
                calendar[Calendar.YEAR] = currentYear
            }
            calendar[Calendar.MONTH] = currentMonth - 1
            calendar[Calendar.DAY_OF_MONTH] = 1
            // roll changes only the day field and wraps inside the month, so day 1 becomes the
            // month's last day without moving to the previous month.
            calendar.roll(Calendar.DAY_OF_MONTH, -1)
            dayCount = calendar[Calendar.DAY_OF_MONTH]
        } else {
            // With no month picked, the length of the current month is used.
            calendar[Calendar.DAY_OF_MONTH] = 1
            calendar.roll(Calendar.DAY_OF_MONTH, -1)
            dayCount = calendar[Calendar.DAY_OF_MONTH]
        }

        if (start != null) {
            data.add(start)
        }

        for (i in 1..dayCount) {
            data.add("${String.format("%02d", i)}日")
        }
        return data
    }

    fun getHourDate(unit: String? = null, start: String? = null): ArrayList<String> {
        val data = ArrayList<String>()
        if (start != null) {
            data.add(start)
        }
        // Hours are not padded, so they run from "0" to "23", followed by the optional unit.
        for (i in 0..23) {
            data.add("${i}${unit ?: ""}")
        }
        return data
    }

    fun getMinuteDate(unit: String? = null, start: String? = null): ArrayList<String> {
        val data = ArrayList<String>()
        if (start != null) {
            data.add(start)
        }
        for (i in 0..59) {
            // Minutes below 10 get a leading zero, giving "00" through "59" plus the optional
            // unit.
            data.add("${if (i < 10) String.format("0%d", i) else i}${unit ?: ""}")
        }
        return data
    }

    /**
     * BottomPopupView inflates this layout into popupImplView, which onCreate then binds.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_date_time_select
    }
}
