// Stand-in for the panel-switch library's OnEditFocusChangeListenerBuilder (not served by any
// registry): collects what runs when the input field gains or loses focus.
package com.effective.android.panel.interfaces.listener

import android.view.View

class OnEditFocusChangeListenerBuilder {
    internal var onFocusChange: ((View?, Boolean) -> Unit)? = null

    fun onFocusChange(listener: (View?, Boolean) -> Unit) {
        onFocusChange = listener
    }
}
