/*
 * Reacts to a permission check result: on success it opens the personal profile settings screen
 * from whichever activity is currently on top.
 */
package com.aldatro.ppsd.ui.activity.event

import android.content.Intent

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.ui.activity.mine.PersonalProfileSettingActivity

class CreateEventPermissionCallback(private val activity: EditEventDetailActivity) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            AppManager.currentActivity().startActivity(Intent(activity, PersonalProfileSettingActivity::class.java))
        }
    }
}
