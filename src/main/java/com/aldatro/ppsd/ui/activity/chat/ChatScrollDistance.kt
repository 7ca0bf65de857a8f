/*
 * Maps a scroll distance to that distance minus the activity's current unfilled list height.
 */
package com.aldatro.ppsd.ui.activity.chat

/** Lambdas used by ChatMessageActivity.onStart */
class ChatScrollDistance(private val activity: ChatMessageActivity) : Function1<Int, Int> {
    /**
     * Height is read on each call, so 300 with 100 unfilled gives 200.
     */
    override fun invoke(it: Int) = it - activity.listUnfilledHeight
}
