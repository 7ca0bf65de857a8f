/*
 * Permission callback: when granted, it opens the app settings screen from the current activity,
 * and otherwise it does nothing.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

object NoteDetailPartAlbumPermission : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            PhoneUtils.goAppSetting(AppManager.currentActivity())
        }
    }
}
