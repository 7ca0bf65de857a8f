/*
 * Styles the row's price view and keeps the raw entry in its tag. It shows the price padded to two
 * decimal places, then saves the ticket group data.
 */
package com.aldatro.ppsd.ui.activity.event

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

/**
 * 票种 —— "每人价格"回调：把价格补齐为两位小数显示，并保存票种数据。
 */
class PriceGroupPriceListener(
    private val price: TextView,
    private val activity: CreateEventActivity,
) : (String) -> Unit {

    override fun invoke(text: String) {
        price.setTypeface(null, Typeface.BOLD)
        price.setTextColor(Color.parseColor("#333333"))
        price.tag = text

        // Padding examples: "12" becomes "12.00", "12.5" becomes "12.50", and "12.50" stays as it
        // is.
        var newPrice = text
        if (newPrice.contains(".")) {
            val right = newPrice.split(".")
            // Only the part after the last dot is checked, and a zero is added only when that part
            // has exactly one digit.
            if (right.last().length == 1) newPrice += "0"
        } else {
            newPrice += ".00"
        }
        price.text = "每人¥${newPrice}元"
        activity.saveGroupData()
    }
}
