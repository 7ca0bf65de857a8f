/*
 * On true, starts PersonalProfileSettingActivity from the app's current activity, using the
 * fragment's context; false does nothing. requireContext throws if the fragment is not attached.
 */
package com.aldatro.ppsd.ui.fragment.mate

import android.content.Intent
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.ui.activity.mine.PersonalProfileSettingActivity

class ProfileSettingPrompt(private val fragment: CreateMateFragment) : Function1<Boolean, Unit> {
    override fun invoke(boolean: Boolean) {
        if (boolean) {
            AppManager.currentActivity().startActivity(Intent(
                fragment.requireContext(),
                PersonalProfileSettingActivity::class.java
            ))
        }
    }
}
