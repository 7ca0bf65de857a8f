/*
 * Hides the drawer's invite-code button and marks the invite code written in the shared user
 * config.
 */
package com.aldatro.ppsd.ui.activity

import android.view.View
import com.aldatro.ppsd.Constant

class HideInviteCodeAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.layDrawerHome.btnInviteCode.visibility = View.GONE
        // The safe call skips the flag when no user config is loaded.
        Constant.userConfig?.isWriteInviteCode = 1
    }
}
