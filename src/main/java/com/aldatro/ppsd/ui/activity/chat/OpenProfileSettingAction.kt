/*
 * An object with no state that opens the personal profile settings screen, starting it from the
 * activity AppManager reports as current.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.content.Intent
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.ui.activity.mine.PersonalProfileSettingActivity

internal object OpenProfileSettingAction : Function0<Unit> {
    override fun invoke() {
        AppManager.currentActivity().also { sourceActivity ->
            val intent = Intent(
                sourceActivity,
                PersonalProfileSettingActivity::class.java
            )
            sourceActivity.startActivity(intent)
        }
    }
}
