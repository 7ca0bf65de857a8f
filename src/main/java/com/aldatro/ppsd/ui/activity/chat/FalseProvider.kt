/*
 * Supplier for Boolean callbacks that returns false on every call.
 */
package com.aldatro.ppsd.ui.activity.chat

object FalseProvider : () -> Boolean {
    override fun invoke() = false
}
