/*
 * Handles the boolean result of the record-audio permission flow.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.Manifest
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.view.popup.PermissionTipView

internal class RecordAudioPermissionHandler(
    private val activity: ChatMessageActivity
) : Function1<Boolean, Unit> {
    override fun invoke(isGranted: Boolean) {
        // A false result does nothing.
        if (!isGranted) {
            return
        }

        // If the system says a rationale should be shown, the mic permission tip is shown and the
        // permission is requested again through the activity's launcher; otherwise the app
        // settings screen opens from the current activity.
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            Constant.showPermissionTip(PermissionTipView.Type.Mic, activity.handler, activity)
            activity.requestRecordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            return
        }

        PhoneUtils.goAppSetting(AppManager.currentActivity())
    }
}
