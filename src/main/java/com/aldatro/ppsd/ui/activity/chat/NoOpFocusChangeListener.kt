/*
 * Focus-change callback that ignores both the view and the focus flag.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.view.View

object NoOpFocusChangeListener : (View?, Boolean) -> Unit {
    override fun invoke(p1: View?, p2: Boolean) {

    }
}
