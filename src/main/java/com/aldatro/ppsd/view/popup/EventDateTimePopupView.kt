/*
 * Shows a bottom-sheet picker where the user chooses a date, a start time or an end time on
 * scrolling wheels, and returns the choice as one text string. onCreate binds the layout, then
 * initView sets up listeners, shows the section for the type and wires the buttons, and initData
 * fills the wheels with generated labels and preselects the last chosen instant or now. The label
 * lists and currentYear/currentMonth are shared state: scrolling a month wheel rebuilds the day
 * list from them. The complete button joins the selected labels, passes the result to the callback
 * and dismisses the popup.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupEventDateTimeBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView
import java.util.Calendar

/**
 * lastDate is in epoch milliseconds and, when null, the wheels start at the present. mType chooses
 * which wheels are shown. When onCompleteClick is null, completing only dismisses the popup.
 */
class EventDateTimePopupView(
    context: Context,
    val title: String,
    private val mType: Type,
    private val lastDate: Long?,
    private val onCompleteClick: ((String) -> Unit)?
) :
    BottomPopupView(context) {

    /**
     * Captured once when the popup is constructed and never advanced. It is the "now" used for
     * default selections, for the first month in the month list and for the year in END_TIME
     * results.
     */
    private val calendar = Calendar.getInstance()
    /**
     * 0 means no year has been picked; getDayDate then uses the calendar's own year. Only the year
     * wheel listener sets it.
     */
    private var currentYear = 0
    /**
     * Holds 1 to 12 once a month wheel has scrolled; 0 makes getDayDate use the current month.
     */
    private var currentMonth = 0
    /**
     * Wheel indices point into these lists, and only the lists needed by mType are created, so the
     * others stay null.
     */
    private var yearList: ArrayList<String>? = null
    private var monthList: ArrayList<String>? = null
    private var dayList: ArrayList<String>? = null
    private var hourList: ArrayList<String>? = null
    private var minuteList: ArrayList<String>? = null
    private lateinit var binding: PopupEventDateTimeBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_date_time
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before initView and initData, since both read binding.
        binding = PopupEventDateTimeBinding.bind(popupImplView)

        initView()
        initData()
    }

    private fun initData() {
        binding.title.text = title
        // This local shadows the field. The year list starts at this year, so index 0 is the
        // current year, and a year two ahead maps to index 2.
        val currentYear = calendar.get(Calendar.YEAR)
        // When lastDate is null, lastCal keeps the present time, so both branches below start from
        // a valid instant.
        val lastCal = Calendar.getInstance().apply {
            lastDate?.let {
                timeInMillis = it
            }
        }
        when (mType) {
            Type.DATE -> {
                yearList = getYearDate(currentYear)
                monthList = getMonthDate()
                dayList = getDayDate()

                binding.selectYearView.setItemContents(yearList)
                binding.selectMonthView.setItemContents(monthList)
                binding.selectDayView.setItemContents(dayList)
                if (lastDate != null) {
                    binding.selectYearView.selectedIndex = lastCal[Calendar.YEAR] - currentYear
                    binding.selectMonthView.selectedIndex =
                        monthList!!.indexOf("${lastCal[Calendar.MONTH] + 1}月").coerceAtLeast(0)
                    // The day list starts at 01日, so day N sits at index N - 1.
                    binding.selectDayView.selectedIndex = lastCal[Calendar.DAY_OF_MONTH] - 1
                }
                else {
                    binding.selectYearView.selectedIndex =
                        calendar[Calendar.YEAR] - currentYear
                    binding.selectMonthView.selectedIndex =
                        monthList!!.indexOf("${calendar[Calendar.MONTH] + 1}月").coerceAtLeast(0)
                    binding.selectDayView.selectedIndex = calendar[Calendar.DAY_OF_MONTH] - 1
                }

            }

            Type.START_TIME -> {
                // With a suffix and no leading entry, hour H sits at index H and minute M at index
                // M.
                hourList = getHourDate("点")
                minuteList = getMinuteDate("分")
                binding.selectHhView.setItemContents(hourList)
                binding.selectMmView.setItemContents(minuteList)

                if (lastDate != null) {
                    binding.selectHhView.selectedIndex = lastCal[Calendar.HOUR_OF_DAY]
                    binding.selectMmView.selectedIndex = lastCal[Calendar.MINUTE]
                }
                else {
                    binding.selectHhView.selectedIndex = calendar[Calendar.HOUR_OF_DAY]
                    binding.selectMmView.selectedIndex = calendar[Calendar.MINUTE]
                }

            }

            Type.END_TIME -> {
                // END_TIME hours and minutes carry no suffix because the complete button puts ":"
                // between them.
                monthList = getMonthDate()
                dayList = getDayDate()
                hourList = getHourDate()
                minuteList = getMinuteDate()

                binding.selectEndMonthView.setItemContents(monthList)
                binding.selectEndDayView.setItemContents(dayList)
                binding.selectEndHhView.setItemContents(hourList)
                binding.selectEndMmView.setItemContents(minuteList)

                if (lastDate != null) {
                    val selectedIndex = monthList!!.indexOf("${lastCal[Calendar.MONTH] + 1}月")
                    binding.selectEndMonthView.selectedIndex = selectedIndex.coerceAtLeast(0)
                    binding.selectEndDayView.selectedIndex = lastCal[Calendar.DAY_OF_MONTH] - 1
                    binding.selectEndHhView.selectedIndex = lastCal[Calendar.HOUR_OF_DAY]
                    binding.selectEndMmView.selectedIndex = lastCal[Calendar.MINUTE]
                }
                else {
                    val selectedIndex = monthList!!.indexOf("${calendar[Calendar.MONTH] + 1}月")
                    binding.selectEndMonthView.selectedIndex = selectedIndex.coerceAtLeast(0)
                    binding.selectEndDayView.selectedIndex = calendar[Calendar.DAY_OF_MONTH] - 1
                    binding.selectEndHhView.selectedIndex = calendar[Calendar.HOUR_OF_DAY]
                    binding.selectEndMmView.selectedIndex = calendar[Calendar.MINUTE]
                }

            }
        }

    }

    private fun initView() {
        // Removes 年 to get the number back; a label that isn't all digits resets currentYear to 0.
        // Only a month wheel scroll rebuilds the day list, so a new year takes effect at the next
        // month change.
        binding.selectYearView.setScrollListener {
            val yearStr = yearList!![binding.selectYearView.selectedIndex].replace("年", "")
            currentYear = if (isNumeric(yearStr)) {
                yearStr.toInt()
            } else {
                0
            }
        }
        // Parses the chosen month, then rebuilds and reloads the day list so its length fits that
        // month, for example 29 entries for 2月 in a leap year.
        binding.selectMonthView.setScrollListener {
            val monthStr = monthList!![binding.selectMonthView.selectedIndex].replace("月", "")
            currentMonth = if (isNumeric(monthStr)) {
                monthStr.toInt()
            } else {
                0
            }
            dayList!!.clear()
            dayList = getDayDate()
            binding.selectDayView.setItemContents(dayList)
        }
        // The END_TIME month wheel shares currentMonth and dayList with the DATE wheel and
        // refreshes only the END_TIME day wheel.
        binding.selectEndMonthView.setScrollListener {
            val monthStr = monthList!![binding.selectEndMonthView.selectedIndex].replace("月", "")
            currentMonth = if (isNumeric(monthStr)) {
                monthStr.toInt()
            } else {
                0
            }
            dayList!!.clear()
            dayList = getDayDate()
            binding.selectEndDayView.setItemContents(dayList)
        }

        // Only the section for mType is made visible here; the other two keep whatever visibility
        // the layout gives them.
        when (mType) {
            Type.DATE -> {
                binding.layYyMmDd.visibility = View.VISIBLE
            }

            Type.START_TIME -> {
                binding.layHhMm.visibility = View.VISIBLE
            }

            Type.END_TIME -> {
                binding.layMmDdHhMm.visibility = View.VISIBLE
            }
        }

        // DATE joins the labels as <year>年<month>月<day>日, and START_TIME gives a form like 9点05分.
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                when (mType) {
                    Type.DATE -> {
                        onCompleteClick?.invoke(
                            "${yearList?.get(binding.selectYearView.selectedIndex)}${
                                monthList?.get(binding.selectMonthView.selectedIndex)
                            }${
                                dayList?.get(
                                    binding.selectDayView.selectedIndex
                                )
                            }"
                        )
                    }

                    Type.START_TIME -> {
                        onCompleteClick?.invoke(
                            "${hourList?.get(binding.selectHhView.selectedIndex)}${
                                minuteList?.get(
                                    binding.selectMmView.selectedIndex
                                )
                            }"
                        )
                    }

                    Type.END_TIME -> {
                        // Strips 月 to get a month number. With now in November the list is 11, 12,
                        // 1, 2, 3, so choosing 2 is less than 11 and the year becomes next year.
                        val selectedMonth =
                            monthList?.get(binding.selectEndMonthView.selectedIndex)?.removeSuffix("月")
                                ?.toInt()!!
                        // A month earlier than the current one belongs to next year
                        if (selectedMonth < (calendar[Calendar.MONTH] + 1)) {
                            // Produces year + 年 + month label + day label + hour + ":" + minute,
                            // for example "…年2月14日9:05".
                            onCompleteClick?.invoke(
                                "${calendar[Calendar.YEAR] + 1}年${
                                    monthList?.get(
                                        binding.selectEndMonthView.selectedIndex
                                    )
                                }${
                                    dayList?.get(
                                        binding.selectEndDayView.selectedIndex
                                    )
                                }${hourList?.get(binding.selectEndHhView.selectedIndex)}:${
                                    minuteList?.get(
                                        binding.selectEndMmView.selectedIndex
                                    )
                                }"
                            )

                        } else {
                            onCompleteClick?.invoke(
                                "${
                                    calendar[Calendar.YEAR]
                                }年${monthList?.get(binding.selectEndMonthView.selectedIndex)}${
                                    dayList?.get(
                                        binding.selectEndDayView.selectedIndex
                                    )
                                }${
                                    hourList?.get(
                                        binding.selectEndHhView.selectedIndex
                                    )
                                }:${minuteList?.get(binding.selectEndMmView.selectedIndex)}"
                            )
                        }
                    }
                }
                // Runs after the callback for every type.
                dismiss()
            }
        })

        // Closes the popup without calling onCompleteClick, so no value is reported.
        binding.btnFreeTime.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                dismiss()
            }
        })
    }

    private fun isNumeric(str: String): Boolean {
        val regex = "\\d+".toRegex() // 定义一个正则表达式，表示数字的模式
        return str.matches(regex) // 如果字符串内容为数字，则返回 true；否则返回 false
    }

    /**
     * Puts the optional str first, then the years from year to year + 100 inclusive, which is 101
     * labels ending in 年.
     */
    private fun getYearDate(
        year: Int,
        str: String? = null
    ): ArrayList<String> {
        val dateYears = ArrayList<String>()

        if (str != null) {
            dateYears.add(str)
        }
        // 获取当前年份100年后
        val lastYear = year + 100
        if (year <= lastYear) {
            for (i in year..lastYear) {
                dateYears.add(i.toString() + "年")
            }
        }
        return dateYears
    }

    /**
     * Lists five months in a row, starting at the calendar's current month and wrapping past
     * December, after an optional leading str.
     */
    private fun getMonthDate(
        str: String? = null
    ): ArrayList<String> {
        val dateMonths = ArrayList<String>()
        if (str != null) {
            dateMonths.add(str)
        }
        // 获取当前月份
        val month = calendar[Calendar.MONTH] + 1
        val years = 5 // 递增的个数
        for (i in 0 until years) {
            // Example: month 11 and i = 2 gives (11 + 2 - 1) % 12 + 1 = 1, so the sequence wraps
            // from 12 to 1.
            val month1 = (month + i - 1) % 12 + 1 // 在当前月的基础上加上递增的月数，并对12取余
            dateMonths.add(month1.toString() + "月") // 将结果添加到 ArrayList 中
        }
        return dateMonths
    }

    private fun getDayDate(str: String? = null): ArrayList<String> {
        val ca = Calendar.getInstance()
        // Number of days in the selected month, or in the current month if none is selected
        val lastDay = if (currentMonth != 0) {
            // The year is set only when one was picked; otherwise the calendar's current year
            // decides whether February is a leap month.
            if (currentYear != 0) {
                ca[Calendar.YEAR] = currentYear
            }
            ca[Calendar.MONTH] = currentMonth - 1
            ca[Calendar.DATE] = 1
            // Rolling back from day 1 wraps within the same month to its last day without changing
            // the month, so the result is the month's length.
            ca.roll(Calendar.DATE, -1)
            ca[Calendar.DATE]
        } else {
            // Month length of the current month, used while no month wheel has been scrolled.
            ca[Calendar.DAY_OF_MONTH] = 1
            ca.roll(Calendar.DATE, -1)
            ca[Calendar.DAY_OF_MONTH]
        }

        val dateDays = ArrayList<String>()
        if (str != null) {
            dateDays.add(str)
        }

        for (i in 1..lastDay) {
            // Pads to two digits, so 5 becomes 05日.
            val day = String.format("%02d", i)
            dateDays.add("${day}日")
        }
        return dateDays
    }

    // 时 0～23
    private fun getHourDate(str: String? = null, str1: String? = null): ArrayList<String> {
        val dateHours = ArrayList<String>()
        if (str1 != null) {
            dateHours.add(str1)
        }
        for (i in 0 until 24) {
            dateHours.add(i.toString() + (str ?: ""))
        }
        return dateHours
    }

    // 分 0～59
    private fun getMinuteDate(str: String? = null, str1: String? = null): ArrayList<String> {
        val dateMinutes = ArrayList<String>()
        if (str1 != null) {
            dateMinutes.add(str1)
        }
        for (i in 0 until 60) {
            var minute = i.toString()
            if (i < 10) {
                minute = String.format("0%d", i)
            }
            dateMinutes.add(minute + (str ?: ""))
        }
        return dateMinutes
    }

    /**
     * Chooses the visible section, which label lists are built and the format of the string passed
     * to onCompleteClick.
     */
    enum class Type {
        DATE, START_TIME, END_TIME
    }
}
