/*
 * Returns the given value unchanged while the chat activity's isCurrentTopView flag is set,
 * otherwise 0.
 */
package com.aldatro.ppsd.ui.activity.chat

class CurrentTopGatedValue(val activity: DiscussChatActivity) : (Int) -> Int {
    override fun invoke(p1: Int): Int = if (activity.isCurrentTopView && activity.isCurrentTopView) p1 else 0
}
