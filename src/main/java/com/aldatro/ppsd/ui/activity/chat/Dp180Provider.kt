/*
 * Supplier that returns 180 converted by the activity's dpToPx helper.
 */
package com.aldatro.ppsd.ui.activity.chat

class Dp180Provider(private val activity: DiscussChatActivity) : () -> Int {
    override fun invoke() = activity.dpToPx(180)
}
