/*
 * Appends one character to the end of the description field's existing text.
 */
package com.aldatro.ppsd.ui.activity.event

/**
 * 在活动描述输入框末尾追加一个字符。
 */
suspend fun CreateEventActivity.appendContentChar(char: Char) {
    binding.editContent.append(char.toString())
}
