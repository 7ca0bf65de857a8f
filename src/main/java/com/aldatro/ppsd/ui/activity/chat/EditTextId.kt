/*
 * A stateless singleton lambda; every call returns one constant resource id.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.R

/**
 * Supplies the edit_text id, which serves as the panel trigger view.
 */
object EditTextId : () -> Int {
    override fun invoke() = R.id.edit_text
}
