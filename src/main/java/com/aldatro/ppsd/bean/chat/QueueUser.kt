/*
 * Holds one entry of a QueueInfo list, with nullable, mutable picture, name, remarks and user ID.
 */
package com.aldatro.ppsd.bean.chat

data class QueueUser(
    var headPic: String?,
    var nickName: String?,
    var remarks: String?,
    var userId: String?
)
