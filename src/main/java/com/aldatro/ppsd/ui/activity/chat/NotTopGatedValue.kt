/*
 * Returns the value unchanged while isCurrentTopView is set, otherwise 0.
 */
package com.aldatro.ppsd.ui.activity.chat

class NotTopGatedValue(val activity: DiscussChatActivity) : (Int) -> Int {
    override fun invoke(p1: Int) = if (activity.isCurrentTopView) p1 else 0
}
