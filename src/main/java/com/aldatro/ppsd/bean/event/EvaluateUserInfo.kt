/*
 * Ties event and user ids to a score and an evaluateIds string.
 */
package com.aldatro.ppsd.bean.event

data class EvaluateUserInfo(
    var eventId: Long?,
    var evaluateUserId: String?,
    var score: Int?,
    var evaluateIds: String?
)
