package com.aldatro.ppsd.view.popup.mate

// Keeps only calendar day cells
object DayFilter : (Any?) -> Boolean {
    /**
     * True only for Day cells, so other calendar items are dropped.
     */
    override fun invoke(any: Any?): Boolean {
        return any is SelectMateDatePopupView.CalendarItem.Day
    }

}
