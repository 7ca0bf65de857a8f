package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.utils.Utils

class CopyEmailLogoutAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        Utils.copyTextToClipboard(activity, "support@mail.example", true)
        // Copying the address also logs out, the same end as the cancel choice.
        Constant.logout()
    }
}
