/*
 * Types a text into one of two content fields one character at a time, as a suspend extension on
 * CreateMateFragment. It clears the chosen field and disables every listed edit field, button and
 * selector layout. It then appends characters with a pause between them that depends on the text
 * length. Afterwards it re-enables the same controls and updates the polish label, background and
 * revoke button for the field it typed into. Both field sets are disabled together, whichever one
 * receives the text.
 */
package com.aldatro.ppsd.ui.fragment.mate

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun CreateMateFragment.contentTextWithCoroutines(isExpandText: Boolean, text: String) {
    if (isExpandText) {
        binding.editContentExpand.setText("")
    } else {
        binding.editContent.setText("")
    }

    val time: Long
    // A text of exactly 30 characters takes the 6 s branch, so 60 characters gives 100 ms each.
    if (text.length < 30) {
        time = 3 * 1000L
    } else {
        time = 2 * 3 * 1000L
    }

    // Spreads the text over 3 s (under 30 chars) or 6 s, e.g. 20 chars gives 3000 / 20 = 150 ms
    // each. An empty text gets no delay.
    val delayMillis: Long = if (text.isEmpty()) 0L else time / text.length

    binding.editContent.setEnabled(false)
    binding.editContentExpand.setEnabled(false)
    binding.btnRevokeContent.setEnabled(false)
    binding.btnRevokeContentExpand.setEnabled(false)
    binding.btnAiPolish.setEnabled(false)
    binding.btnAiPolishExpand.setEnabled(false)
    binding.btnComplete.setEnabled(false)
    binding.btnPreview.setEnabled(false)
    binding.layMateLocation.setEnabled(false)
    binding.layMateDate.setEnabled(false)
    binding.layMateGender.setEnabled(false)
    binding.layMateType.setEnabled(false)
    binding.layMateTime.setEnabled(false)

    // Each append runs on the main dispatcher, and the pause follows every character, including
    // the last one.
    for (char in text) {
        withContext(Dispatchers.Main) {
            if (isExpandText) {
                binding.editContentExpand.append(char.toString())
            } else {
                binding.editContent.append(char.toString())
            }
        }

        delay(delayMillis)
    }

    binding.editContent.setEnabled(true)
    binding.editContentExpand.setEnabled(true)
    binding.btnRevokeContent.setEnabled(true)
    binding.btnRevokeContentExpand.setEnabled(true)
    binding.btnAiPolish.setEnabled(true)
    binding.btnAiPolishExpand.setEnabled(true)
    binding.btnComplete.setEnabled(true)
    binding.btnPreview.setEnabled(true)
    binding.layMateLocation.setEnabled(true)
    binding.layMateDate.setEnabled(true)
    binding.layMateGender.setEnabled(true)
    binding.layMateType.setEnabled(true)
    binding.layMateTime.setEnabled(true)

    // Only the typed field's group changes: its aiGifBg view is hidden (INVISIBLE keeps its layout
    // space) and its revoke button is shown.
    if (isExpandText) {
        setAiPolishTextColor("换一换", binding.tvAiPolishExpand)
        binding.aiGifBgExpand.visibility = View.INVISIBLE
        binding.btnRevokeContentExpand.visibility = View.VISIBLE
    } else {
        setAiPolishTextColor("换一换", binding.tvAiPolish)
        binding.aiGifBg.visibility = View.INVISIBLE
        binding.btnRevokeContent.visibility = View.VISIBLE
    }
}
