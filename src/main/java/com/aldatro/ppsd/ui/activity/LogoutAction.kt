package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.Constant

/**
 * No state, so this one shared object serves as the dialog's cancel action.
 */
object LogoutAction : () -> Unit {
    override fun invoke() {
        Constant.logout()
    }
}
