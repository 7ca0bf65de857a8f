/*
 * Styles the row's max-people view as a filled value and shows the entered count, then saves the
 * ticket group data.
 */
package com.aldatro.ppsd.ui.activity.event

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

/**
 * 票种 —— "最多人数"回调：更新人数显示并保存票种数据。
 */
class PriceGroupNumberListener(
    private val number: TextView,
    private val activity: CreateEventActivity,
) : (String) -> Unit {

    override fun invoke(text: String) {
        number.setTypeface(null, Typeface.BOLD)
        number.setTextColor(Color.parseColor("#333333"))
        // The tag keeps the raw count, while the text shows the display wording; for example "20"
        // is shown as 最多20人.
        number.tag = text
        number.text = "最多${text}人"
        activity.saveGroupData()
    }
}
