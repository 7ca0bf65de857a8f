/*
 * Stateless singleton usable wherever a Function0<Int> id provider is expected; it stores nothing.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.R

object GroupAddMessageButtonId : Function0<Int> {
    /**
     * Returns the view id of the group chat add-message button.
     */
    override fun invoke() = R.id.chat_group_add_message_button
}
