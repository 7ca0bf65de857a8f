/*
 * Shows SelectMateDatePopupView in a plain Activity through XPopup and captures in result whatever
 * the popup hands its callback. A null result means confirm didn't close the popup. Every click
 * idles the main looper, so the popup's handlers and layout have run before the next step. Each
 * test picks a mode by its button, adjusts days and taps confirm; a test that picks no mode gets
 * custom. tapDay walks the calendar RecyclerView item by item, scrolling each into view, until it
 * finds a day cell in the first month.
 */
package com.aldatro.ppsd.view.popup.mate

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatro.ppsd.R
import com.aldatro.ppsd.view.popup.mate.SelectMateDatePopupView.Mode
import com.aldatro.ppsd.view.popup.mate.SelectMateDatePopupView.SelectMateDateResult
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId

/** The mate date sheet's modes hand CreateMateFragment what it stores: weekdays, long-term, a range. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectMateDatePopupViewTest {
    private lateinit var activity: Activity
    private lateinit var popup: SelectMateDatePopupView
    private var result: SelectMateDateResult? = null

    @Before
    fun showPopup() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        // The callback only stores the result, so each test reads it after tapping confirm.
        popup = SelectMateDatePopupView(activity) { result = it }
        XPopup.Builder(activity).asCustom(popup).show()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) {
        com.aldatro.ppsd.login.LoginSupport.click(popup.findViewById<View>(id))
        idle()
    }

    /**
     * Converts a date to epoch milliseconds at local midnight in the default zone, the form the
     * compared start and end dates take.
     */
    private fun millis(date: LocalDate) = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Test
    fun weeklyStartsOnTheWeekendAndHandsBackTheTickedDays() {
        click(R.id.btn_mode_weekly)
        // Weekly starts with Saturday and Sunday ticked (6 and 7). Ticking Monday and unticking
        // Sunday leaves days 1 and 6, handed back as "1,6".
        click(R.id.tv_week_1) // Monday on
        click(R.id.tv_week_7) // Sunday off
        click(R.id.btn_confirm)
        assertEquals(SelectMateDateResult(Mode.weekly, "1,6"), result)
    }

    @Test
    fun weeklyWithNoDayTickedDoesNotClose() {
        click(R.id.btn_mode_weekly)
        // Unticking both weekend days leaves no day ticked, and confirm then hands nothing back.
        click(R.id.tv_week_6)
        click(R.id.tv_week_7)
        click(R.id.btn_confirm)
        assertNull(result)
    }

    @Test
    fun longTermHasNoDates() {
        click(R.id.btn_mode_long_term)
        click(R.id.btn_confirm)
        assertEquals(Mode.longTerm, result?.mode)
        // Long-term carries no start date.
        assertNull(result?.startDate)
    }

    @Test
    fun laborDayIsTheComingMayHoliday() {
        click(R.id.btn_mode_labor_day)
        click(R.id.btn_confirm)
        val today = LocalDate.now()
        // The holiday runs 1 to 5 May. On 3 May it starts on 1 May, which isn't past 5 May, so it
        // ends on 5 May and the start moves up to 3 May. On 1 June it is past 5 May, so next
        // year's 1 to 5 May is used.
        var start = LocalDate.of(today.year, Month.MAY, 1)
        if (today.isAfter(start.plusDays(4))) start = start.plusYears(1)
        val end = start.plusDays(4)
        if (today.isAfter(start)) start = today
        assertEquals(Mode.laborDay, result?.mode)
        assertEquals(millis(start), result?.startDate)
        assertEquals(millis(end), result?.endDate)
    }

    @Test
    fun customWithNoDayPickedDoesNotClose() {
        click(R.id.btn_confirm)
        assertNull(result)
    }

    @Test
    fun customIsTheRangeTappedOnTheCalendar() {
        val today = LocalDate.now()
        // today, then the last day of this month: a one-day range on the month's last day
        tapDay(today)
        val end = today.withDayOfMonth(today.lengthOfMonth())
        // On the month's last day both taps would hit the same cell, so only one is made and no
        // end date is expected.
        if (end != today) tapDay(end)
        click(R.id.btn_confirm)

        assertEquals(Mode.custom, result?.mode)
        assertEquals(millis(today), result?.startDate)
        assertEquals(if (end == today) null else millis(end), result?.endDate)
    }

    /** Taps the cell of [date] in the first month shown (this month), the calendar scrolled to it as a user would. */
    private fun tapDay(date: LocalDate) {
        val rv = popup.findViewById<RecyclerView>(R.id.rv_calendar)
        var monthsSeen = 0
        // The items are month-title rows and day cells. monthsSeen counts titles, so day cells
        // count only after the first title, and the loop stops at the second.
        for (p in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(p)
            idle()
            // scrollToPosition and idle bring the holder into being; an item still not laid out is
            // skipped.
            val child = rv.findViewHolderForAdapterPosition(p)?.itemView ?: continue
            if (child.findViewById<TextView?>(R.id.tv_month_title) != null) {
                if (++monthsSeen > 1) break
                continue
            }
            val day = child.findViewById<TextView?>(R.id.tv_day) ?: continue
            // Matching the day's text only within the first month keeps the same number in the
            // next month from being tapped.
            if (monthsSeen == 1 && day.text.toString() == date.dayOfMonth.toString()) {
                com.aldatro.ppsd.login.LoginSupport.click(child)
                return
            }
        }
        // Getting through the first month, or the whole list, without a match fails the test.
        throw AssertionError("no cell for $date")
    }
}
