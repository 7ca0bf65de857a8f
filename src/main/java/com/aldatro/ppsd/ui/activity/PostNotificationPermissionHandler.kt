/*
 * Handles the boolean result of a notification-permission request. It shows a tip and asks again,
 * opens the app settings, or posts an event, depending on the flag and the rationale check.
 */
package com.aldatro.ppsd.ui.activity

import android.Manifest
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.view.popup.PermissionTipView

class PostNotificationPermissionHandler(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            // When the flag is true and a rationale should be shown, the tip popup appears and the
            // same permission is requested again through the activity's launcher.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                Constant.showPermissionTip(PermissionTipView.Type.Notification, activity.handler, activity)
                activity.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                // Otherwise the push switch is turned off and the current activity's settings
                // screen opens.
                Constant.isPushSwitch = false
                PhoneUtils.goAppSetting(AppManager.currentActivity())
            }
        } else {
            // A false result only posts event 72.
            XEventBus.getDefault().post(XEventData(72))
        }
    }
}
