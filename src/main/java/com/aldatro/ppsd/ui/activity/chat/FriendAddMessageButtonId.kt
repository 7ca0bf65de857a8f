/*
 * A stateless singleton, usable wherever a Function0<Int> id provider is expected.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.R

object FriendAddMessageButtonId : Function0<Int> {
    /**
     * Returns the view id of the friend chat add-message button.
     */
    override fun invoke() = R.id.chat_friend_add_message_button
}
