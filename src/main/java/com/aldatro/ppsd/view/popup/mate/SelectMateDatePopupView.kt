/*
 * Lets the user choose when a mate meets and returns it as a SelectMateDateResult. onCreate first
 * builds a flat list of month titles and day cells for six months from the current one, then wires
 * the buttons, then enters custom mode. The shared state (mode, rangeStart/rangeEnd and weekDays)
 * is changed by applyMode, onDayClick, the weekday row and reset. Every change is followed by a
 * redraw, because the adapter and the render methods read that state instead of keeping their own.
 * buildResult turns the state into the result at confirm.
 */
package com.aldatro.ppsd.view.popup.mate

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ItemSelectMateDayCellBinding
import com.aldatro.ppsd.databinding.ItemSelectMateMonthTitleBinding
import com.aldatro.ppsd.databinding.PopupSelectMateDateBinding
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import java.time.LocalDate
import java.time.Month
import java.time.YearMonth
import java.time.ZoneId

/**
 * Bottom sheet for when a mate meets. Four modes:
 * - custom: a range picked on the calendar, first tap the start, second tap the end (a single day
 *   when the second tap is the start again, or the second tap before the start starts over);
 * - laborDay: the May 1-5 holiday of this year (next year once it is over), marked on the calendar;
 * - weekly: weekdays ticked on the week row (1 = Monday .. 7 = Sunday), the calendar masked;
 * - longTerm: no dates at all, the calendar masked.
 * Confirm hands a SelectMateDateResult to onSelected once the sheet has closed.
 */
class SelectMateDatePopupView(
    context: Context,
    private val onSelected: ((SelectMateDateResult) -> Unit)? = null
) : BottomPopupView(context) {

    @Suppress("EnumEntryName")
    enum class Mode { custom, laborDay, weekly, longTerm }

    /**
     * What the sheet hands back. For weekly, displayText is the ticked weekdays as "1,3,6"; for the
     * date modes startDate/endDate are the days' local midnights in ms (endDate null for one day).
     */
    data class SelectMateDateResult(
        val mode: Mode,
        val displayText: String? = null,
        val startDate: Long? = null,
        val endDate: Long? = null
    )

    /**
     * The flat list behind the calendar grid: a title takes a whole row and each Day takes one of
     * seven columns.
     */
    sealed class CalendarItem {
        data class MonthTitle(val month: YearMonth) : CalendarItem()

        /** A null date is a blank cell before the month's first day. */
        data class Day(val date: LocalDate?) : CalendarItem()
    }

    private lateinit var binding: PopupSelectMateDateBinding
    private val today: LocalDate = LocalDate.now()
    /**
     * Filled once in buildCalendar and not changed after, so positions stay fixed for scrollToDate
     * and the adapter.
     */
    private val calendarItems = ArrayList<CalendarItem>()
    private var mode = Mode.custom
    private var rangeStart: LocalDate? = null
    private var rangeEnd: LocalDate? = null
    /**
     * Weekday numbers 1 to 7, kept sorted so the result lists them in week order whatever order
     * they were ticked in: ticking 6, then 1, then 3 gives 1,3,6.
     */
    private val weekDays = sortedSetOf<Int>()

    /**
     * Lazy because binding is set only in onCreate. Index 0 is Monday, which matches day number
     * index + 1.
     */
    private val weekTexts by lazy {
        listOf(binding.tvWeek1, binding.tvWeek2, binding.tvWeek3, binding.tvWeek4,
            binding.tvWeek5, binding.tvWeek6, binding.tvWeek7)
    }
    private val weekChecks by lazy {
        listOf(binding.ivWeekCheck1, binding.ivWeekCheck2, binding.ivWeekCheck3, binding.ivWeekCheck4,
            binding.ivWeekCheck5, binding.ivWeekCheck6, binding.ivWeekCheck7)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_select_mate_date
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupSelectMateDateBinding.bind(popupImplView)
        buildCalendar()
        // Order matters: the calendar and its adapter must exist before applyMode redraws them.
        initView()
        applyMode(Mode.custom)
    }

    private fun buildCalendar() {
        calendarItems.clear()
        val first = YearMonth.from(today)
        // MONTH_COUNT months starting with the current one, so days before this month or after the
        // last shown month have no cell at all.
        for (i in 0 until MONTH_COUNT) {
            val month = first.plusMonths(i.toLong())
            calendarItems.add(CalendarItem.MonthTitle(month))
            // Columns run Monday to Sunday, so a month starting on a Wednesday has two blanks.
            val blanks = month.atDay(1).dayOfWeek.value - 1
            repeat(blanks) { calendarItems.add(CalendarItem.Day(null)) }
            for (day in 1..month.lengthOfMonth()) {
                calendarItems.add(CalendarItem.Day(month.atDay(day)))
            }
        }
        val layoutManager = GridLayoutManager(context, 7)
        // Titles span all seven columns so each month starts on a fresh row, and its leading
        // blanks then line the first day up under its weekday.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (calendarItems[position] is CalendarItem.MonthTitle) 7 else 1
        }
        binding.rvCalendar.layoutManager = layoutManager
        binding.rvCalendar.adapter = CalendarAdapter()
    }

    /**
     * Every date cell of the visible months, blanks included as null.
     */
    private fun allVisibleDates(): List<LocalDate?> {
        // Keeps only calendar day cells; day cells may carry a null date, so the result is nullable.
        return calendarItems.filterIsInstance<CalendarItem.Day>().map { it.date }
    }

    private fun initView() {
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnModeCustom.setOnClickListener { applyMode(Mode.custom) }
        binding.btnModeLaborDay.setOnClickListener { applyMode(Mode.laborDay) }
        binding.btnModeWeekly.setOnClickListener { applyMode(Mode.weekly) }
        binding.btnModeLongTerm.setOnClickListener { applyMode(Mode.longTerm) }
        weekTexts.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                // Weekdays are ticked only in weekly mode; in the other modes the row is a header.
                if (mode != Mode.weekly) return@setOnClickListener
                val day = index + 1
                // remove gives false when the day was not ticked, so one tap toggles: tapping 3
                // (Wednesday) ticks it, and tapping again unticks it.
                if (!weekDays.remove(day)) weekDays.add(day)
                renderWeekRow()
            }
        }
        // The mask takes the taps meant for the calendar while a recurring mode is on.
        binding.vCalendarMask.setOnClickListener { }
        binding.btnBackToday.setOnClickListener { scrollToDate(today) }
        // Clears every choice, weekdays included, so weekly mode starts again from the weekend
        // default the next time it is chosen.
        binding.btnReset.setOnClickListener {
            rangeStart = null
            rangeEnd = null
            weekDays.clear()
            applyMode(Mode.custom)
        }
        binding.btnConfirm.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // A null result has already shown a hint, and the sheet stays open.
                val result = buildResult() ?: return
                dismissWith { onSelected?.invoke(result) }
            }
        })
    }

    private fun applyMode(newMode: Mode) {
        mode = newMode
        when (newMode) {
            Mode.laborDay -> {
                val holiday = laborDayRange()
                // The holiday is stored as the range, like a hand pick, so isPicked highlights it
                // and confirm reports it the same way.
                rangeStart = holiday.first
                rangeEnd = holiday.second
                scrollToDate(holiday.first)
            }
            Mode.weekly -> if (weekDays.isEmpty()) {
                // Weekends are ticked to begin with.
                weekDays.addAll(listOf(6, 7))
            }
            else -> {}
        }
        val recurring = newMode == Mode.weekly || newMode == Mode.longTerm
        binding.vCalendarMask.visibility = if (recurring) View.VISIBLE else View.GONE
        binding.weeklyLongTag.visibility = if (recurring) View.VISIBLE else View.GONE
        renderModeButtons()
        renderWeekRow()
        // isPicked depends on mode, so every cell is redrawn. In weekly and longTerm mode the
        // range is kept but not shown, and it shows again when custom is chosen.
        binding.rvCalendar.adapter?.notifyDataSetChanged()
    }

    /** May 1 to May 5 of this year, or of next year once this year's holiday has passed. */
    private fun laborDayRange(): Pair<LocalDate, LocalDate> {
        var start = LocalDate.of(today.year, Month.MAY, 1)
        // The holiday counts as over only after its last day: on May 5 it is still this year's,
        // and on May 6 it moves to next year.
        if (today.isAfter(start.plusDays(LABOR_DAY_LENGTH - 1))) {
            start = start.plusYears(1)
        }
        val visible = allVisibleDates().filterNotNull()
        // Days already gone, or past the shown months, are not picked.
        val days = (0 until LABOR_DAY_LENGTH).map { start.plusDays(it) }
            .filter { !it.isBefore(today) && it in visible }
        // Traced with six shown months: on May 3 the kept days are May 3 to 5, and in January all
        // five are kept. In November the shown months run to April, so no day is visible and the
        // whole May 1 to 5 of next year is used; scrollToDate then finds no month to scroll to.
        return if (days.isEmpty()) Pair(start, start.plusDays(LABOR_DAY_LENGTH - 1))
        else Pair(days.first(), days.last())
    }

    private fun renderModeButtons() {
        val buttons = mapOf(
            Mode.custom to binding.btnModeCustom,
            Mode.laborDay to binding.btnModeLaborDay,
            Mode.weekly to binding.btnModeWeekly,
            Mode.longTerm to binding.btnModeLongTerm
        )
        buttons.forEach { (buttonMode, button) ->
            button.isSelected = buttonMode == mode
            button.setTextColor(if (buttonMode == mode) COLOR_SELECTED_TEXT else COLOR_NORMAL_TEXT)
        }
    }

    private fun renderWeekRow() {
        // dayOfWeek runs from 1 (Monday) to 7 (Sunday), so Monday is column 0.
        val todayColumn = today.dayOfWeek.value - 1
        weekChecks.forEachIndexed { index, check ->
            // The tick under a weekday shows it is chosen.
            check.visibility = if (mode == Mode.weekly && weekDays.contains(index + 1)) View.VISIBLE else View.GONE
        }
        weekTexts.forEachIndexed { index, textView ->
            textView.isSelected = mode == Mode.weekly && weekDays.contains(index + 1)
        }
        // The indicator sits under today's weekday column.
        val todayText = weekTexts[todayColumn]
        // Posted so the weekday text and the indicator are laid out and their widths are known
        // before the indicator is centred under the text.
        binding.vWeekTodayIndicator.post {
            binding.vWeekTodayIndicator.x =
                todayText.x + (todayText.width - binding.vWeekTodayIndicator.width) / 2f
        }
    }

    private fun scrollToDate(date: LocalDate) {
        // Finds the date's month title, so the list scrolls to the top of that month and not to
        // the day. A month outside the shown ones leaves the list where it is.
        val index = calendarItems.indexOfFirst {
            it is CalendarItem.MonthTitle && it.month == YearMonth.from(date)
        }
        if (index < 0) return
        (binding.rvCalendar.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(index, 0)
    }

    private fun onDayClick(date: LocalDate) {
        // Days before today can't be picked, and their cells are drawn in the past colour.
        if (date.isBefore(today)) return
        // Picking on the calendar turns a preset into a custom range.
        if (mode != Mode.custom) {
            mode = Mode.custom
            rangeStart = null
            rangeEnd = null
            renderModeButtons()
            renderWeekRow()
        }
        val start = rangeStart
        // Traced: a tap on 10 sets the start to 10, a tap on 14 sets the end to 14, and a third
        // tap on 12 starts over at 12. With only 10 as start, a tap on 8 moves the start to 8, and
        // a second tap on 10 changes nothing, which leaves the single day 10.
        if (start == null || rangeEnd != null || date.isBefore(start)) {
            rangeStart = date
            rangeEnd = null
        } else if (date != start) {
            rangeEnd = date
        }
        binding.rvCalendar.adapter?.notifyDataSetChanged()
    }

    private fun isPicked(date: LocalDate): Boolean {
        // Weekly and longTerm highlight no dates, even while a range is still stored.
        if (mode != Mode.custom && mode != Mode.laborDay) return false
        val start = rangeStart ?: return false
        // Without an end only the start day is picked. Otherwise both ends count, so a range from
        // 10 to 14 picks five days.
        val end = rangeEnd ?: return date == start
        return !date.isBefore(start) && !date.isAfter(end)
    }

    /** The result of the current choice, or null (with a hint) when nothing is chosen yet. */
    private fun buildResult(): SelectMateDateResult? {
        return when (mode) {
            Mode.weekly -> {
                if (weekDays.isEmpty()) {
                    ToastUtils.show("请选择星期")
                    null
                } else {
                    SelectMateDateResult(Mode.weekly, weekDays.joinToString(","))
                }
            }
            Mode.longTerm -> SelectMateDateResult(Mode.longTerm, "长期局")
            Mode.custom, Mode.laborDay -> {
                val start = rangeStart
                if (start == null) {
                    ToastUtils.show("请选择日期")
                    null
                } else {
                    val end = rangeEnd
                    // May 1 alone gives 5月1日, and May 1 to 5 gives the two days joined by a
                    // hyphen.
                    val text = if (end == null) formatDay(start) else "${formatDay(start)}-${formatDay(end)}"
                    // mode is custom or laborDay here and is passed on, so the caller can tell the
                    // preset holiday from a hand-picked range.
                    SelectMateDateResult(mode, text, toMillis(start), end?.let { toMillis(it) })
                }
            }
        }
    }

    private fun formatDay(date: LocalDate): String = "${date.monthValue}月${date.dayOfMonth}日"

    private fun toMillis(date: LocalDate): Long =
        date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    private inner class CalendarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = calendarItems.size

        override fun getItemViewType(position: Int): Int =
            if (calendarItems[position] is CalendarItem.MonthTitle) TYPE_MONTH else TYPE_DAY

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_MONTH) {
                MonthHolder(ItemSelectMateMonthTitleBinding.inflate(inflater, parent, false))
            } else {
                DayHolder(ItemSelectMateDayCellBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = calendarItems[position]) {
                is CalendarItem.MonthTitle -> (holder as MonthHolder).binding.tvMonthTitle.text =
                    "${item.month.year}年${item.month.monthValue}月"
                is CalendarItem.Day -> bindDay((holder as DayHolder).binding, item.date)
            }
        }

        // A blank resets everything a recycled date cell may have set, its click listener too, so
        // it never shows an old day or reacts to taps.
        private fun bindDay(cell: ItemSelectMateDayCellBinding, date: LocalDate?) {
            if (date == null) {
                cell.tvDay.text = ""
                cell.tvFestival.visibility = View.GONE
                cell.tvTodayTag.visibility = View.GONE
                cell.vSelectBg.visibility = View.GONE
                cell.root.setOnClickListener(null)
                return
            }
            val past = date.isBefore(today)
            val picked = isPicked(date)
            cell.tvDay.text = date.dayOfMonth.toString()
            cell.tvDay.setTextColor(
                when {
                    picked -> COLOR_SELECTED_TEXT
                    past -> COLOR_PAST_TEXT
                    else -> COLOR_NORMAL_TEXT
                }
            )
            cell.tvTodayTag.visibility = if (date == today) View.VISIBLE else View.GONE
            // May 1 gives the key 5 * 100 + 1 = 501. A day missing from FESTIVALS gets null and
            // hides the label.
            val festival = FESTIVALS[date.monthValue * 100 + date.dayOfMonth]
            cell.tvFestival.text = festival ?: ""
            cell.tvFestival.visibility = if (festival != null) View.VISIBLE else View.GONE
            cell.vSelectBg.visibility = if (picked) View.VISIBLE else View.GONE
            // Set on every bind because holders are reused for other dates.
            cell.root.setOnClickListener { onDayClick(date) }
        }
    }

    private class MonthHolder(val binding: ItemSelectMateMonthTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class DayHolder(val binding: ItemSelectMateDayCellBinding) :
        RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val TYPE_MONTH = 0
        const val TYPE_DAY = 1
        const val MONTH_COUNT = 6
        const val LABOR_DAY_LENGTH = 5L
        val COLOR_SELECTED_TEXT = Color.parseColor("#24251F")
        val COLOR_NORMAL_TEXT = Color.parseColor("#666666")
        val COLOR_PAST_TEXT = Color.parseColor("#CCCCCC")

        /** Fixed-date public holidays, keyed month * 100 + day. */
        val FESTIVALS = mapOf(101 to "元旦", 501 to "劳动节", 1001 to "国庆节")
    }
}
