/*
 * Reacts to a panel's visibility or layout change by setting up that panel's content: both emoji
 * panels get their emoji pager, and the add panel gets its click listeners. The visibility flag
 * and bounds are not read, so the activity's setup method is called on every callback for those
 * panels.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.R
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView

internal class PanelStateChangeListener(
    private val activity: ChatMessageActivity
) : Function6<IPanelView?, Boolean, Int, Int, Int, Int, Unit> {
    override fun invoke(
        panelView: IPanelView?,
        isVisible: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Ids are matched only on PanelView instances; null and other panel types are skipped.
        if (panelView !is PanelView) {
            return
        }

        when (panelView.id) {
            R.id.panelEmotionLeft -> activity.initEmojiPagerView(panelView)
            R.id.panelEmotionRight -> activity.initEmojiPagerView(panelView)
            R.id.panelAdd -> activity.setAddPanelClickListener(panelView)
        }
    }
}
