/*
 * Opens the personal profile settings screen only when the user confirms; a declined prompt does
 * nothing.
 */
package com.aldatro.ppsd.ui.activity.event

import android.content.Intent

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.ui.activity.mine.PersonalProfileSettingActivity

/**
 * 个人资料未完善时 —— 确认后跳转到个人资料设置页。
 */
class PersonalProfileRedirect(
    private val activity: CreateEventActivity,
) : (Boolean) -> Unit {

    override fun invoke(confirm: Boolean) {
        if (confirm) {
            // The launch goes through AppManager's current activity, while the create-event
            // activity serves as the intent's context.
            val curAct = AppManager.currentActivity()
            curAct.startActivity(Intent(activity, PersonalProfileSettingActivity::class.java))
        }
    }
}
