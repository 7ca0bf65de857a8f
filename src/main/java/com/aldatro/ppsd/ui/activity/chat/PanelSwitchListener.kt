/*
 * Updates the chat input bar when the panel switcher moves to a panel. Each emoji button shows the
 * keyboard icon only while its own emoji panel is open, and the emoji icon otherwise. In
 * one-to-one chats the voice input is swapped back to text input.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.view.View
import com.aldatro.ppsd.R
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView

internal class PanelSwitchListener(
    private val activity: ChatMessageActivity
) : Function1<IPanelView?, Unit> {
    override fun invoke(panelView: IPanelView?) {
        if (panelView !is PanelView) {
            return
        }

        activity.binding.also { binding ->
            binding.btnEmojiLeft.setImageResource(
                if (panelView.id == binding.panelEmotionLeft.id) R.drawable.keyboard else R.drawable.emoji
            )
            binding.btnEmojiRight.setImageResource(
                if (panelView.id == binding.panelEmotionRight.id) R.drawable.keyboard else R.drawable.emoji
            )
            // Runs only outside group chats and only while btnVoice is gone.
            if (!activity.isGroup && binding.btnVoice.visibility == View.GONE) {
                binding.btnKeyword.visibility = View.GONE
                binding.btnVoice.visibility = View.VISIBLE
                binding.layEdit.visibility = View.VISIBLE
                binding.layVoice.visibility = View.GONE
            }
            // Rotates the add button to 45 degrees while the add panel is open and back to 0
            // otherwise, over 400 ms.
            binding.btnAdd.animate().rotation(
                if (panelView.id == binding.panelAdd.id) 45f else 0f
            ).setDuration(400).start()
        }
    }
}
