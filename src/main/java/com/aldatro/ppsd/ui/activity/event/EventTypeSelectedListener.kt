/*
 * Records the chosen type id and tag id on the activity and shows the type name. It then writes
 * the type, tag name and tag id into the shared draft and saves it.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant

/** 活动类型选择回调：记录类型与标签、写入草稿并保存。 */
class EventTypeSelectedListener(
    private val activity: CreateEventActivity,
) : (Int?, Int?, String?) -> Unit {

    override fun invoke(tagABId: Int?, tagAId: Int?, typeName: String?) {
        activity.mEventTypeId = tagABId
        activity.mEventTagId = tagAId

        activity.binding.tvEventType.text = typeName
        Constant.eventDraft?.eventType = tagABId
        // A null type name is stored as a one-element list holding an empty string.
        Constant.eventDraft?.eventTagList = listOf(typeName ?: "")
        // A null tag id leaves the draft's existing tag id list untouched.
        if (tagAId != null) {
            Constant.eventDraft?.tagIdList = mutableListOf(tagAId)
        }
        activity.saveTempDraft()
    }
}
