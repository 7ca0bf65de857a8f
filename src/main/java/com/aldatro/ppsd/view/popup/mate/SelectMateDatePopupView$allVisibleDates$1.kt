package com.aldatro.ppsd.view.popup.mate

import java.time.LocalDate

// Maps a calendar day cell to its date
object DayDateMapper : (SelectMateDatePopupView.CalendarItem.Day) -> LocalDate? {
    /**
     * Day cells may carry a null date, so the result is nullable.
     */
    override fun invoke(it: SelectMateDatePopupView.CalendarItem.Day): LocalDate? {
        return it.date
    }

}
