/*
 * Handles a picked entry of the event info menu by matching its label: edit event, change team
 * size, export members to CSV, cancel the event, member list or internal reserved places. The
 * index picks the label from options, and labels with no branch here do nothing.
 */
package com.aldatro.ppsd.ui.activity.event

import android.content.Intent
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.view.popup.event.EventEditTeamView
import com.aldatro.ppsd.view.popup.event.EventInviteView
import com.lxj.xpopup.XPopup

class EventOptionSelected(private val options: ArrayList<String>, private val activity: EventInfoActivity) :(Int?) -> Unit {
    override fun invoke(index: Int?) {
        // index must be non-null and within options, or this line throws.
        when(options[index!!]) {
            "编辑活动" -> {
                val intent = Intent(activity, CreateEventActivity::class.java)
                // Builds Constant.eventDraft from the current event before opening the editor;
                // throws if mEventData is null.
                Constant.eventDraft = Constant.formatCreateEvent(activity.mEventData!!)
                activity.startActivity(intent)
            }
            "修改人数" -> {
                // Passes RefreshEventInfo as the popup's callback, which reloads the event info.
                XPopup.Builder(activity).isDestroyOnDismiss(true).dismissOnTouchOutside(false)
                    .asCustom(EventEditTeamView(activity, activity.mEventData, RefreshEventInfo(activity))).show()
            }
            "导出活动成员信息" -> {
                activity.exportEventMemberToCsv()
            }
            "取消活动" -> {
                Constant.showTipDialog("你是否要取消此活动？",
                    selectClick = CancelEventConfirm(activity))
            }
            "活动成员" -> {
                val intent = Intent(activity, EventMemberListActivity::class.java)
                intent.putExtra("TARGET_ID", activity.mEventData?.eventId)
                activity.startActivity(intent)
            }
            "内部留位" -> {
                XPopup.Builder(activity).isDestroyOnDismiss(true).autoFocusEditText(false)
                    .autoOpenSoftInput(false).moveUpToKeyboard(false)
                    .asCustom(EventInviteView(activity, activity.mEventData?.eventId,
                        (activity.mEventData?.createUserId == Constant.loginInfo?.userId),
                        OfflineMemberPopup(activity))).show()
            }
        }
    }
}
