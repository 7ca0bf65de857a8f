/*
 * Supplier that returns true on every call, used by the panel measurer setup.
 */
package com.aldatro.ppsd.ui.activity.chat

object TrueProvider : () -> Boolean {
    override fun invoke() = true
}
