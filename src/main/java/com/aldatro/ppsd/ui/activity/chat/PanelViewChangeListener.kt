/*
 * Reacts to the panel library reporting the active panel by updating the chat input buttons to
 * match it.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.R
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView

class PanelViewChangeListener(private val activity: DiscussChatActivity) : (IPanelView?) -> Unit {
    override fun invoke(iPanelView: IPanelView?) {
        // Arguments that are null or not a PanelView leave every button untouched.
        if (iPanelView is PanelView) {
            activity.binding.apply {
                // 切换表情图片
                btnEmojiLeft.setImageResource(if (iPanelView.id == activity.binding.panelEmotionLeft.id) R.drawable.keyboard else R.drawable.emoji)
                btnEmojiRight.setImageResource(if (iPanelView.id == activity.binding.panelEmotionRight.id) R.drawable.keyboard else R.drawable.emoji)
                // 旋转加号按钮
                btnAdd.animate()
                    .rotation(if (iPanelView.id == panelAdd.id) 45F else 0F)
                    .setDuration(400)
                    .start()
            }
        }
    }
}
