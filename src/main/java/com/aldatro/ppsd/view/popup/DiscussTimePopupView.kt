/*
 * A bottom popup that lets the user pick a date, a start time or an end time from scrolling
 * wheels, then returns the picked labels as one string. The constructor's Type decides which wheel
 * group is shown and which label lists are built. onCreate binds the layout, then initView wires
 * the listeners and the confirm button, and initData fills the wheels and preselects entries from
 * lastDate or the current moment. Scrolling a month wheel updates currentMonth and rebuilds the
 * day list so its length fits that month. On confirm the selected labels are joined and passed to
 * onCompleteClick, or null when the "不限" entry is chosen, and the popup is dismissed.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupDiscussDateTimeBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView
import java.util.Calendar

class DiscussTimePopupView(
    context: Context,
    val title: String,
    private val mType: Type,
    private val lastDate: Long?,
    private val onCompleteClick: ((String?) -> Unit)?
) : BottomPopupView(context) {


    /**
     * Selects both the visible layout group in initView and the lists built in initData.
     */
    enum class Type {
        DATE,
        START_TIME,
        END_TIME
    }

    /**
     * Starts at the current moment and is overwritten with lastDate when one is given; it is only
     * read to work out the preselected indices.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * Each label list is built only for the wheels the current Type uses, so the others stay null
     * and the confirm handler reads them with safe calls.
     */
    private var yearList: ArrayList<String>? = null//年
    private var monthList: ArrayList<String>? = null//月
    private var dayList: ArrayList<String>? = null//日
    private var hourList: ArrayList<String>? = null//小时
    private var minuteList: ArrayList<String>? = null//分钟

    lateinit var binding: PopupDiscussDateTimeBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_discuss_date_time
    }

    override fun onCreate() {
        super.onCreate()
        // The binding must exist before initView and initData run, since both of them use it.
        binding = PopupDiscussDateTimeBinding.bind(popupImplView)
        initView()
        initData()
    }


    fun initData() {

        binding.title.text = title
        when (mType) {
            Type.DATE -> {
                // The year list holds "不限" first and then 2024 through 2124, so year y sits at
                // index y - 2024 + 1; for example, 2025 is at index 2.
                yearList = getYearDate(2024, "不限")
                monthList = getMonthDate()
                lastDate?.let {
                    calendar.timeInMillis = lastDate
                }
                // These are set before getDayDate so the day list fits the preselected month; for
                // example, February 2024 gives 29 entries.
                currentYear = calendar.get(Calendar.YEAR)
                currentMonth = calendar.get(Calendar.MONTH) + 1
                dayList = getDayDate()
                binding.selectYearView.setItemContents(yearList)
                binding.selectMonthView.setItemContents(monthList)
                binding.selectDayView.setItemContents(dayList)

                lastDate?.let {
                    calendar.timeInMillis = lastDate
                }
                binding.selectYearView.selectedIndex =
                    calendar.get(Calendar.YEAR) - 2024 + 1
                // This month list has no placeholder, so the 0-based Calendar.MONTH is the index
                // directly, and day d sits at index d - 1.
                binding.selectMonthView.selectedIndex = calendar.get(Calendar.MONTH)
                binding.selectDayView.selectedIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1
            }

            Type.START_TIME -> {
                hourList = getHourDate("点", "不限")
                minuteList = getMinuteDate("分")
                binding.selectHhView.setItemContents(hourList)
                binding.selectMmView.setItemContents(minuteList)
                lastDate?.let {
                    calendar.timeInMillis = lastDate
                }
                // The hour list starts with "不限", so hour h is at index h + 1, while minute m is
                // at index m; for example, 09:05 selects indices 10 and 5.
                binding.selectHhView.selectedIndex = calendar.get(Calendar.HOUR_OF_DAY) + 1
                binding.selectMmView.selectedIndex = calendar.get(Calendar.MINUTE)
            }

            Type.END_TIME -> {
                monthList = getMonthDate("不限")
                // currentMonth is still 0 here, so this day list has the length of the current
                // month, whatever month lastDate holds, until the month wheel is scrolled.
                dayList = getDayDate()
                hourList = getHourDate()
                minuteList = getMinuteDate()
                binding.selectEndMonthView.setItemContents(monthList)
                binding.selectEndDayView.setItemContents(dayList)
                binding.selectEndHhView.setItemContents(hourList)
                binding.selectEndMmView.setItemContents(minuteList)
                lastDate?.let {
                    calendar.timeInMillis = lastDate
                }

                // Only the month list carries a "不限" entry here, so only the month index is
                // shifted by one.
                binding.selectEndMonthView.selectedIndex = calendar.get(Calendar.MONTH) + 1
                binding.selectEndDayView.selectedIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1
                binding.selectEndHhView.selectedIndex = calendar.get(Calendar.HOUR_OF_DAY)
                binding.selectEndMmView.selectedIndex = calendar.get(Calendar.MINUTE)
            }
        }


    }


    fun initView() {
        binding.selectYearView.setScrollListener {
            // Removes the "年" suffix; the "不限" entry is not numeric, so it yields 0, which
            // getDayDate reads as keeping the current year.
            val parseInt = yearList!![binding.selectYearView.selectedIndex].replace("年", "")
            currentYear = if (isNumeric(parseInt)) {
                parseInt.toInt()
            } else {
                0
            }
        }

        // Rebuilds the day wheel whenever the month changes, so the day count follows the month,
        // for example 30 entries for April.
        binding.selectMonthView.setScrollListener {
            val parseInt = monthList!![binding.selectMonthView.selectedIndex].replace("月", "")
            currentMonth = if (isNumeric(parseInt)) {
                parseInt.toInt()
            } else {
                0
            }
            dayList!!.clear()
            dayList = getDayDate()

            binding.selectDayView.setItemContents(dayList)
        }

        // Does the same for the end-time wheels; "不限" gives 0, which makes getDayDate use the
        // current month's length.
        binding.selectEndMonthView.setScrollListener {
            val parseInt = monthList!![binding.selectEndMonthView.selectedIndex].replace("月", "")
            currentMonth = if (isNumeric(parseInt)) {
                parseInt.toInt()
            } else {
                0
            }

            dayList!!.clear()
            dayList = getDayDate()
            binding.selectEndDayView.setItemContents(dayList)

        }


        // Shows only the wheel group that belongs to the Type.
        when (mType) {
            Type.DATE -> binding.layYyMmDd.visibility = View.VISIBLE
            Type.START_TIME -> binding.layHhMm.visibility = View.VISIBLE
            Type.END_TIME -> binding.layMmDdHhMm.visibility = View.VISIBLE
        }


        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                when (mType) {
                    Type.DATE -> {
                        // Joins the labels with no separator, for example "2025年03月07日"; a "不限"
                        // year returns null whatever the month and day are.
                        if (yearList?.get(binding.selectYearView.selectedIndex) == "不限") {
                            onCompleteClick?.invoke(null)
                        } else {
                            onCompleteClick?.invoke(
                                yearList?.get(binding.selectYearView.selectedIndex) +
                                        monthList?.get(binding.selectMonthView.selectedIndex) +
                                        dayList?.get(binding.selectDayView.selectedIndex)
                            )
                        }
                    }

                    Type.START_TIME -> {
                        // With the "点" and "分" suffixes this gives, for example, "9点05分"; hours
                        // are not zero-padded.
                        if (hourList?.get(binding.selectHhView.selectedIndex) == "不限") {
                            onCompleteClick?.invoke(null)
                        } else {
                            onCompleteClick?.invoke(
                                hourList?.get(binding.selectHhView.selectedIndex) +
                                        minuteList?.get(binding.selectMmView.selectedIndex)
                            )
                        }
                    }

                    Type.END_TIME -> {
                        // Hours and minutes here carry no suffix, so the result looks like
                        // "03月07日9:05".
                        if (monthList?.get(binding.selectEndMonthView.selectedIndex) == "不限") {
                            onCompleteClick?.invoke(null)
                        } else {
                            onCompleteClick?.invoke(
                                monthList?.get(binding.selectEndMonthView.selectedIndex) +
                                        dayList?.get(binding.selectEndDayView.selectedIndex) +
                                        hourList?.get(binding.selectEndHhView.selectedIndex) + ":" +
                                        minuteList?.get(binding.selectEndMmView.selectedIndex)
                            )
                        }
                    }
                }


                // Every branch runs first, then the popup closes.
                dismiss()
            }

        })
    }

    /**
     * 年份
     */
    private var currentYear = 0

    /**
     * 月份
     */
    private var currentMonth = 0

    /**
     * 是否为整数
     */
    fun isNumeric(str: String): Boolean {
        // String.matches must match the whole string, so "2025" passes, while "" and "不限" fail.
        val pattern = "\\d+" // 一个或多个数字
        return str.matches(pattern.toRegex()) // 检查字符串是否匹配正则表达式
    }

    /**
     * 获取年份
     *
     * @param startYear 开始年份
     */
    fun getYearDate(startYear: Int, emptyText: String?): ArrayList<String> {
        val dataList = ArrayList<String>()
        emptyText?.let {
            dataList.add(emptyText)
        }
        // The inclusive range adds 101 years after the optional placeholder.
        for (year in startYear..startYear + 100) {
            dataList.add("$year" + "年")
        }
        return dataList
    }

    /**
     * 获取月份
     */
    fun getMonthDate(emptyText: String? = null): ArrayList<String> {
        val dataList = ArrayList<String>()
        emptyText?.let {
            dataList.add(emptyText)
        }
        for (month in 1..12) {
            // Pads months to two digits, so the labels run from "01月" to "12月".
            val result = String.format("%02d", month)
            dataList.add(result + "月")
        }
        return dataList
    }

    /**
     * 获取天数
     */
    fun getDayDate(emptyText: String? = null): ArrayList<String> {
        //用来获取本月多少天
        val mCalendar = Calendar.getInstance()
        var maxday = 0
        // A month of 0 means no month is chosen, so the length of the current month in the current
        // year is used.
        if (currentMonth == 0) {
            //设为当月第一天
            mCalendar[Calendar.DAY_OF_MONTH] = 1
            //最大天数
            mCalendar.roll(Calendar.DAY_OF_MONTH, -1)
            // Rolling DAY_OF_MONTH back by one from the 1st wraps to the month's last day without
            // changing the month, so that day equals the month's length.
            maxday = mCalendar[Calendar.DAY_OF_MONTH]
        } else {
            // A year of 0 keeps the current year, which matters for February in leap years.
            if (currentYear != 0) {
                mCalendar[Calendar.YEAR] = currentYear
            }
            // Calendar months are 0-based, and the day is reset to 1 so the roll starts from the
            // first of that month.
            mCalendar[Calendar.MONTH] = currentMonth - 1
            mCalendar[Calendar.DAY_OF_MONTH] = 1
            //最大天数
            mCalendar.roll(Calendar.DAY_OF_MONTH, -1)
            maxday = mCalendar[Calendar.DAY_OF_MONTH]
        }

        val dataList = ArrayList<String>()
        emptyText?.let {
            dataList.add(emptyText)
        }
        for (day in 1..maxday) {
            val result = String.format("%02d", day)
            dataList.add(result + "日")
        }
        return dataList
    }

    /**
     * 获取小时
     */
    fun getHourDate(emptyTail: String? = null, emptyText: String? = null): ArrayList<String> {
        val dataList = ArrayList<String>()
        emptyText?.let {
            dataList.add(emptyText)
        }
        for (hour in 0..23) {
            // Hours are not padded; with the "点" tail this gives "0点" to "23点", and a null tail
            // adds nothing.
            dataList.add("${hour}${emptyTail.takeIf { it != null } ?: ""}")
        }
        return dataList
    }

    /**
     * 获取分钟
     */
    fun getMinuteDate(emptyTail: String? = null, emptyText: String? = null): ArrayList<String> {
        val dataList = ArrayList<String>()
        emptyText?.let {
            dataList.add(emptyText)
        }
        for (minute in 0..59) {
            // Minutes below 10 get a leading zero, so the labels run from "00" to "59" before any
            // tail.
            val result: String = if (minute < 10) {
                String.format("0%d", minute)
            } else {
                minute.toString()
            }
            dataList.add(result + (emptyTail.takeIf { it != null } ?: ""))
        }
        return dataList
    }

}
