/*
 * After an event lookup succeeds, it starts FreedomEventActivity when the returned content has
 * eventType -1, and EventInfoActivity otherwise. The screen is launched from AppManager's current
 * activity. The extras carry the constructor's data and id rather than the lookup result, so the
 * result only chooses which screen opens.
 */
package com.aldatro.ppsd

import android.content.Intent

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.ui.activity.event.EventInfoActivity
import com.aldatro.ppsd.ui.activity.event.FreedomEventActivity

// 获取活动信息成功
class EventInfoNavigator(private val data: EventData.RecordsDTO, private val id: Long) :
    (BaseData<EventData.RecordsDTO>) -> Unit {
    override fun invoke(value: BaseData<EventData.RecordsDTO>) {
        // Null content fails the first check and selects EventInfoActivity, the same screen the
        // null branch below starts.
        val activityInfoActivity = if (value.content != null && value.content?.eventType == -1) {
            FreedomEventActivity::class.java
        } else {
            EventInfoActivity::class.java
        }
        // Both branches put the same EVENT_DATA and EVENT_ID extras and differ only in the class
        // they start.
        if (value.content != null) {
            val intent = Intent(
                AppManager.currentActivity(),
                activityInfoActivity
            )
            intent.putExtra("EVENT_DATA", data)
            intent.putExtra("EVENT_ID", id)
            AppManager.currentActivity().startActivity(intent)
        } else {
            val intent = Intent(AppManager.currentActivity(), EventInfoActivity::class.java)
            intent.putExtra("EVENT_DATA", data)
            intent.putExtra("EVENT_ID", id)
            AppManager.currentActivity().startActivity(intent)
        }
    }
}
