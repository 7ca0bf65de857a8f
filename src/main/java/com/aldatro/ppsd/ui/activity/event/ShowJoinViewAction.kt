/*
 * Opens EventQuestionActivity with the event's question list as the DATA extra, or an empty list
 * when there is no event data, and waits for a result under request code 1000.
 */
package com.aldatro.ppsd.ui.activity.event

import android.content.Intent

class ShowJoinViewAction(private val activity: EventInfoActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, EventQuestionActivity::class.java)
        intent.putExtra("DATA", ArrayList(activity.mEventData?.questionList ?: emptyList()))
        activity.startActivityForResult(intent, 1000)
    }
}
