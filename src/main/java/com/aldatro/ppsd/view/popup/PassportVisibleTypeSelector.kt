/*
 * Maps the chosen option's label to a visibility code from 1 to 3 on the popup, then shows that
 * label on the visible-type button; a null index throws.
 */
package com.aldatro.ppsd.view.popup

class PassportVisibleTypeSelector(private val popup: UserPassportPopupView) : (Int?) -> Unit {
    override operator fun invoke(index: Int?) {
        when(popup.options[index!!] as String) {
            "所有人可见" -> {
                popup.setVisibleType(1)
            }
            "我关注的/密友" -> {
                popup.setVisibleType(2)
            }
            "仅自己" -> {
                popup.setVisibleType(3)
            }
        }
        popup.binding.btnVisibleType.text = popup.options[index] as String
    }
}
