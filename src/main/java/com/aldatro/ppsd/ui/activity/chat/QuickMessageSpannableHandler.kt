/*
 * Takes a built spannable string and sets it on the TextView with id content inside the given
 * view, so its spans are shown.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.aldatro.ppsd.R

internal class QuickMessageSpannableHandler(
    private val view: View
) : Function1<SpannableStringBuilder, Unit> {
    override fun invoke(spannableStringBuilder: SpannableStringBuilder) {
        view.findViewById<TextView>(R.id.content).text = spannableStringBuilder
    }
}
