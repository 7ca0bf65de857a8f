/*
 * Prepares each panel's contents when the panel library switches to it, choosing the setup by the
 * panel's view id.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.R
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView

class PanelViewSwitchListener(private val activity: DiscussChatActivity) : (IPanelView?, Boolean, Int, Int, Int, Int) -> Unit {
    override fun invoke(
        iPanelView: IPanelView?,
        isSwitchBack: Boolean,
        panelHeight: Int,
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
        allWidth: Int
    ) {
        // Only the panel id is used here, while the switch-back flag, height and measure spec
        // arguments are ignored.
        if (iPanelView is PanelView) {
            when (iPanelView.id) {
                // The add panel gets its click listeners, both emoji panels share one pager setup,
                // and any other id does nothing.
                R.id.panel_add -> activity.setAddPanelClickListener(iPanelView)
                R.id.panel_emotion_left -> {
                    activity.initEmojiPagerView(iPanelView)
                }

                R.id.panel_emotion_right -> {
                    activity.initEmojiPagerView(iPanelView)
                }
            }
        }
    }
}
