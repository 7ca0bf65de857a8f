/*
 * Returns a deferred action; groupMemberKick(ids) runs only when it is invoked.
 */
package com.aldatro.ppsd.ui.activity.chat

fun ChatMemberListActivity.kickMembersSecond(ids: String): () -> kotlin.Unit = {
    groupMemberKick(ids)
}
