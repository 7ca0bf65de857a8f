/*
 * Applies the picked SelectMateDateResult to the fragment first, so the temporary draft saved next
 * includes it.
 */
package com.aldatro.ppsd.ui.fragment.mate

import com.aldatro.ppsd.view.popup.mate.SelectMateDatePopupView.SelectMateDateResult

class MateDateSelectedListener(private val fragment: CreateMateFragment) : Function1<SelectMateDateResult, Unit> {
    override fun invoke(result: SelectMateDateResult) {
        fragment.applyScheduleResult(result)
        fragment.saveTempDraft()
    }
}
