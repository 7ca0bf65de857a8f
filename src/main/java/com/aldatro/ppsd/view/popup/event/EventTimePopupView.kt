/*
 * Bottom popup where the user picks a start and then an end time on four wheels each (month, day,
 * hour, minute), or only a start time when isSingleSelect is set. onCreate binds the layout,
 * initView wires the month-wheel listeners and the complete and close buttons, and initData fills
 * all eight wheels and presets the start wheels from lastDate or the current time. The complete
 * button works in two stages driven by isStartTime: the first press checks the start against now
 * and slides in the end panel, and the second checks the end against the start and reports both
 * through onCompleteClick. currentMonth and dayList are shared by both month listeners, getDayDate
 * and the complete handler.
 */
package com.aldatro.ppsd.view.popup.event

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupEventTimeBinding
import com.aldatro.ppsd.utils.AnimationUtil
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import java.util.Calendar
import java.util.Date

/**
 * @param lastDate 初始选中的开始时间，为空时使用当前时间
 */
class EventTimePopupView(context: Context, val title: String,
                         private val lastDate: Long? = null,
                         val isSingleSelect: Boolean = false,
                         private val onCompleteClick: ((startTime: Long?, endTime: Long?) -> Unit)? = null,
                         private val onSingleClick: ((startTime: Long) -> Unit)? = null)
    : BottomPopupView(context) {

    /**
     * Only usable after onCreate has bound it; initView and initData both depend on it.
     */
    private lateinit var binding: PopupEventTimeBinding
    /**
     * Epoch milliseconds of the chosen start, set on the first complete press and read again by
     * the end stage.
     */
    private var startTime: Long? = null
    /**
     * Seeded with the start time when the end panel opens, then overwritten by the parsed end
     * selection.
     */
    private var endTime: Long? = null

    /**
     * Captured once at construction, so the month list and the next-year decisions treat the
     * popup's creation moment as now.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private var monthList: ArrayList<String>? = null
    private var dayList: ArrayList<String>? = null
    private var hourList: ArrayList<String>? = null
    private var minuteList: ArrayList<String>? = null
    /**
     * Month number last chosen on either month wheel; 0 means none chosen yet, and getDayDate then
     * counts the days of the current month.
     */
    private var currentMonth = 0
    private var isStartTime = true

    override fun getImplLayoutId(): Int = R.layout.popup_event_time

    override fun onCreate() {
        super.onCreate()
        // Binding must exist before initView and initData run; listeners are registered before the
        // wheels receive their content.
        binding = PopupEventTimeBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {

        binding.title.text = title

        val setDay = Calendar.getInstance()
        if (lastDate != null) setDay.timeInMillis = lastDate

        binding.layStartMmDdHhMm.visibility = View.VISIBLE
        // All eight wheels are given these same list instances, so a later replacement of dayList
        // only reaches wheels that are handed the new list.
        monthList = getMonthDate()
        dayList = getDayDate()
        hourList = getHourDate()
        minuteList = getMinuteDate()
        binding.selectStartMonthView.setItemContents(monthList)
        binding.selectStartDayView.setItemContents(dayList)
        binding.selectStartHhView.setItemContents(hourList)
        binding.selectStartMmView.setItemContents(minuteList)
        binding.selectEndMonthView.setItemContents(monthList)
        binding.selectEndDayView.setItemContents(dayList)
        binding.selectEndHhView.setItemContents(hourList)
        binding.selectEndMmView.setItemContents(minuteList)
        binding.selectStartMonthView.isTextBold = true
        binding.selectStartDayView.isTextBold = true
        binding.selectStartHhView.isTextBold = true
        binding.selectStartMmView.isTextBold = true
        binding.selectEndMonthView.isTextBold = true
        binding.selectEndDayView.isTextBold = true
        binding.selectEndHhView.isTextBold = true
        binding.selectEndMmView.isTextBold = true
        // Each start wheel gets its list position plus one: for 14:30 on the 5th, day index 5
        // ("05日" is position 4), hour index 15 and minute index 7 ("30" is position 6).
        if (lastDate != null) {
            val indexOfMonth = monthList!!.indexOf(
                    "${setDay.get(Calendar.MONTH) + 1}月")
            binding.selectStartMonthView.selectedIndex = indexOfMonth + 1
            binding.selectStartDayView.selectedIndex = setDay.get(Calendar.DAY_OF_MONTH)
            binding.selectStartHhView.selectedIndex = setDay.get(Calendar.HOUR_OF_DAY) + 1
            val minuteIndex = setDay.get(Calendar.MINUTE)
            // The minute list holds only multiples of 5; for minute 37 nothing matches and the
            // minute wheel keeps its current selection.
            minuteList?.forEachIndexed { index, item ->
                if (item.toInt() == minuteIndex) {
                    binding.selectStartMmView.selectedIndex = index + 1
                }
            }
        } else {
            // Same presets as above, taken from the construction-time calendar.
            val indexOfMonth = monthList!!.indexOf(
                    "${calendar.get(Calendar.MONTH) + 1}月")
            binding.selectStartMonthView.selectedIndex = indexOfMonth + 1
            binding.selectStartDayView.selectedIndex = calendar.get(Calendar.DAY_OF_MONTH)
            binding.selectStartHhView.selectedIndex = calendar.get(Calendar.HOUR_OF_DAY) + 1
            val minuteIndex = calendar.get(Calendar.MINUTE)
            minuteList?.forEachIndexed { index, item ->
                if (item.toInt() == minuteIndex) {
                    binding.selectStartMmView.selectedIndex = index + 1
                }
            }
        }
    }

    fun initView() {
        // Turns the chosen month label into currentMonth ("3月" gives 3, non-digits give 0),
        // rebuilds dayList for that month and hands it to the start day wheel.
        binding.selectStartMonthView.setScrollListener {
            val month = monthList!![binding.selectStartMonthView.selectedIndex]
            val numericValue = month.replace("月", "")
            currentMonth = if (numericValue.isNumeric()) numericValue.toInt() else 0
            dayList?.clear()
            dayList = getDayDate()
            binding.selectStartDayView.setItemContents(dayList)
        }
        // Same as the start listener but feeds the end day wheel; both write the shared
        // currentMonth and dayList.
        binding.selectEndMonthView.setScrollListener {
            val month = monthList!![binding.selectEndMonthView.selectedIndex]
            val numericValue = month.replace("月", "")
            currentMonth = if (numericValue.isNumeric()) numericValue.toInt() else 0
            dayList?.clear()
            dayList = getDayDate()
            binding.selectEndDayView.setItemContents(dayList)
        }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                if (isStartTime) {
                    // Now is formatted and parsed back with the same pattern as the selection, so
                    // both sides of the comparison go through DateUtils the same way.
                    val nowTime = DateUtils.getDataTime(DateUtils.formatData(Date(),
                            "yyyy年MM月dd日HH:mm"), "yyyy年MM月dd日HH:mm")
                    val month = monthList?.get(binding.selectStartMonthView.selectedIndex)?.removeSuffix("月")
                    // A month earlier than the construction month is placed in the next year: with
                    // now in November, "2月" gives 2 < 11, so year + 1, while "12月" keeps the
                    // current year.
                    val selectYear = if (month!!.toInt() < calendar.get(Calendar.MONTH) + 1) {
                        calendar.get(Calendar.YEAR) + 1
                    } else {
                        calendar.get(Calendar.YEAR)
                    }
                    // Joins year, month label, day label, hour and minute to match the pattern,
                    // e.g. year + "2月" + "05日" + "14" + ":" + "30".
                    val startTime = "${selectYear}年"  +
                            monthList?.get(binding.selectStartMonthView.selectedIndex) +
                            dayList?.get(binding.selectStartDayView.selectedIndex) +
                            hourList?.get(binding.selectStartHhView.selectedIndex) + ":" +
                            minuteList?.get(binding.selectStartMmView.selectedIndex)

                    this@EventTimePopupView.startTime = DateUtils.getDataTime(startTime, "yyyy年MM月dd日HH:mm")
                    // 60 * 1000 * 60 * 2 = 7,200,000 ms; a start earlier than now plus two hours
                    // shows a toast and leaves the start panel open.
                    if (this@EventTimePopupView.startTime!! < nowTime + 60 * 1000 * 60 * 2) {
                        ToastUtils.show("最少大于当前2小时")
                        return
                    }
                    if (isSingleSelect) {
                        dismissWith { this@EventTimePopupView.onSingleClick?.invoke(this@EventTimePopupView.startTime!!) }
                    }

                    // Later presses take the end branch below.
                    isStartTime = !isStartTime
                    // The start panel slides left over 400 ms and becomes GONE only when its
                    // animation ends, while the end panel slides in from the right and is made
                    // visible at once.
                    binding.layStartMmDdHhMm.startAnimation(
                            AnimationUtil.moveViewLocationToLeft(400).apply {
                                setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation?) { }
                                    override fun onAnimationEnd(animation: Animation?) {
                                        binding.layStartMmDdHhMm.visibility = View.GONE
                                    }
                                    override fun onAnimationRepeat(animation: Animation?) { }
                                })
                            }
                    )
                    binding.layEndMmDdHhMm.startAnimation(AnimationUtil.moveRightToViewLocation(400))
                    binding.layEndMmDdHhMm.visibility = View.VISIBLE
                    binding.title.text = "结束时间"

                    // The end wheels are preset to the start that was just accepted.
                    endTime = this@EventTimePopupView.startTime!!
                    val setDay = Calendar.getInstance()
                    setDay.timeInMillis = endTime!!
                    val indexOfMonth = monthList!!.indexOf(
                            "${setDay.get(Calendar.MONTH) + 1}月")
                    // Days are rebuilt from currentMonth before the end wheels are indexed with
                    // the same position-plus-one scheme as initData.
                    dayList?.clear()
                    dayList = getDayDate()
                    binding.selectEndDayView.setItemContents(dayList)
                    binding.selectEndMonthView.selectedIndex = indexOfMonth + 1
                    binding.selectEndDayView.selectedIndex = setDay.get(Calendar.DAY_OF_MONTH)
                    binding.selectEndHhView.selectedIndex = setDay.get(Calendar.HOUR_OF_DAY) + 1
                    binding.selectEndMmView.selectedIndex = minuteList!!.indexOfFirst { it.toInt() == setDay.get(Calendar.MINUTE) } + 1
                    return
                }

                // End branch: the same next-year rule and string assembly as the start branch,
                // read from the end wheels.
                val month = monthList?.get(binding.selectEndMonthView.selectedIndex)?.removeSuffix("月")
                val selectYear = if (month!!.toInt() < calendar.get(Calendar.MONTH) + 1) {
                    calendar.get(Calendar.YEAR) + 1
                } else {
                    calendar.get(Calendar.YEAR)
                }
                val endTime = "${selectYear}年"  +
                        monthList?.get(binding.selectEndMonthView.selectedIndex) +
                        dayList?.get(binding.selectEndDayView.selectedIndex) +
                        hourList?.get(binding.selectEndHhView.selectedIndex) + ":" +
                        minuteList?.get(binding.selectEndMmView.selectedIndex)
                this@EventTimePopupView.endTime = DateUtils.getDataTime(endTime, "yyyy年MM月dd日HH:mm")
                // The end must be at least 7,200,000 ms after the stored start; otherwise a toast
                // is shown and the popup stays open.
                if (this@EventTimePopupView.endTime!! < startTime!! + 60 * 1000 * 60 * 2) {
                    ToastUtils.show("最少大于开始时间2小时")
                    return
                }
                // startTime here is the class field set in the first stage.
                dismissWith { onCompleteClick?.invoke(startTime, this@EventTimePopupView.endTime) }
            }
        })
        // Closing dismisses without invoking either callback.
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * True only for one or more digits; an empty string or any other character gives false, which
     * the month listeners map to 0.
     */
    fun String.isNumeric(): Boolean {
        return this.matches("\\d+".toRegex())
    }


    /**
     * 获得月份数组
     * @param firstItem 数组第一个元素
     * @return 月份字符串数组
     */
    fun getMonthDate(firstItem: String? = null): ArrayList<String> {
        // Returns five labels starting at the construction month and wrapping past December,
        // optionally after firstItem.
        val monthList = ArrayList<String>()
        if (firstItem != null) {
            monthList.add(firstItem)
        }

        val currentMonth = calendar.get(Calendar.MONTH) + 1 // 获取当前月份
        for (i in 0 until 5) {
            // The formula keeps results within 1 to 12: for November (11), i = 0 to 4 gives 11,
            // 12, 1, 2, 3.
            val month = (currentMonth + i - 1) % 12 + 1
            monthList.add("${month}月")
        }
        return monthList
    }

    /**
     * 获取所选月份的天数数组
     * @param firstItem 数组第一个元素
     * @return 月天数数组
     */
    fun getDayDate(firstItem: String? = null): ArrayList<String> {
        // This local Calendar shadows the field, so changing its year and month leaves the shared
        // calendar untouched.
        val calendar = Calendar.getInstance()

        val days = if (currentMonth != 0) {
            // The year choice reads the start month wheel while the month comes from currentMonth;
            // a month before the current one moves the year forward, so February's length follows
            // that year.
            val month = monthList?.get(binding.selectStartMonthView.selectedIndex)?.removeSuffix("月")?.toInt()
            if (month!! < calendar.get(Calendar.MONTH) + 1) {
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1)
            }
            calendar.set(Calendar.MONTH, currentMonth - 1)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            // roll changes only the day field, so rolling day 1 back by one wraps to the month's
            // last day without leaving the month: 31 for March, 28 or 29 for February.
            calendar.roll(Calendar.DAY_OF_MONTH, -1)  // 从当月第一天回滚到当月最后一天
            calendar.get(Calendar.DAY_OF_MONTH)
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.roll(Calendar.DAY_OF_MONTH, -1)  // 从当月第一天回滚到当月最后一天
            calendar.get(Calendar.DAY_OF_MONTH)
        }

        val dayList = ArrayList<String>()
        if (firstItem != null) {
            dayList.add(firstItem)
        }
        // Labels are padded to two digits: 1 gives "01日", 30 gives "30日".
        for (i in 1 .. days) {
            val formattedDay = String.format("%02d", i)
            dayList.add("${formattedDay}日")
        }
        return dayList
    }

    /**
     * Builds 24 unpadded labels "0" to "23", each followed by displayCharacter when given; a
     * firstItem moves every hour down one position.
     */
    fun getHourDate(displayCharacter: String? = null,
                    firstItem: String? = null): ArrayList<String> {
        val hourList = ArrayList<String>()
        if (firstItem != null) {
            hourList.add(firstItem)
        }
        for (i in 0 until 24) {
            hourList.add("${i}${displayCharacter ?: ""}")
        }
        return hourList
    }

    fun getMinuteDate(displayCharacter: String? = null,
                      firstItem: String? = null): ArrayList<String> {
        val minuteList = ArrayList<String>()
        if (firstItem != null) {
            minuteList.add(firstItem)
        }
        // Steps by 5 for 12 labels "00", "05" … "55"; values below 10 get their leading zero from
        // the "0%d" format.
        for (i in 0 .. 59 step 5) {
            val formattedDay = if (i < 10) {
                String.format("0%d", i)
            } else {
                i.toString()
            }
            minuteList.add("${formattedDay}${displayCharacter ?: ""}")
        }
        return minuteList
    }
}
