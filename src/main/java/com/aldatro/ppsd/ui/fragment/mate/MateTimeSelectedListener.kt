/*
 * Shows the selected time string, which may be null, in bold on tvMateTime, then saves the
 * temporary draft.
 */
package com.aldatro.ppsd.ui.fragment.mate

import android.graphics.Typeface

class MateTimeSelectedListener(private val fragment: CreateMateFragment) : Function1<String?, Unit> {
    override fun invoke(value: String?) {
        fragment.binding.tvMateTime.text = value
        fragment.binding.tvMateTime.setTypeface(null, Typeface.BOLD)
        fragment.saveTempDraft()
    }
}
