// Stand-in for the panel-switch library's IPanelView (not served by any registry): a panel that
// one trigger view opens.
package com.effective.android.panel.view.panel

interface IPanelView {
    /** The id of the view whose click opens this panel (View.NO_ID if none). */
    fun getBindingTriggerViewId(): Int
}
