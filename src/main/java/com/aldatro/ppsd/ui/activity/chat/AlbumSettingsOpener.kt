/*
 * Stateless function object used as the confirm callback of the album permission dialog, so one
 * shared instance serves every chat screen.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.utils.PhoneUtils

/** Lambda used by ChatMessageActivity.partAlbumLauncher: opens the app settings when confirmed */
object AlbumSettingsOpener : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        // Settings open only on true, from whichever activity is current then.
        if (result) PhoneUtils.goAppSetting(AppManager.currentActivity())
    }
}
