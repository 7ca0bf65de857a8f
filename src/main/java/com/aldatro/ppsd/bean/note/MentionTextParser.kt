/*
 * Turns text holding bracketed markers such as [@id] or [&text] into spanned text. Each marker
 * becomes a padded, colored, clickable token. @ ids are looked up in the mention list, and &
 * markers are shown with a # prefix. Matches are collected first, then replaced left to right
 * while an offset tracks how far earlier replacements shifted later positions.
 */
package com.aldatro.ppsd.bean.note

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.aldatro.ppsd.view.mentions.text.listener.ParserConverter

import java.util.regex.Pattern

class MentionTextParser(
    atList: List<AtUserData> = emptyList(),
    private var eventName: String? = null,
    private var onItemClick: ((String,String) -> Unit)?= null
    ) : ParserConverter {

    private var atList: MutableList<AtUserData>? = atList.toMutableList()

    /**
     * Falls back to the raw id when the list is null or holds no user with that id.
     */
    private fun getNameByUid(uid:String): String {
        atList?.let { list ->
            val user = list.firstOrNull { it.userId==uid } ?: return uid
            return user.nickName!!
        }
        return uid
    }

    override fun convert(source: CharSequence): Spanned {
        if (source.isEmpty()) return SpannableString("")
        // Text with neither marker character can hold no match, so it is returned unchanged.
        if (!(source.contains("@")||source.contains("&"))) {
            return SpannableString(source)
        }
        // 匹配 [@内容] 或 [&内容]
        val pattern = "\\[(@|&)([^\\]]+)]"


        val matcher = Pattern.compile(pattern).matcher(source)
        var replacementOffset = 0
        val spannable = SpannableStringBuilder(source)
        val mentions = mutableListOf<Triple<IntRange, String, String>>()

        while (matcher.find()) {
            val prefix = matcher.group(1).let { if (it == "&") "#" else it }
            val content = matcher.group(1).let {
                // When eventName is set, it replaces the bracket content of every & marker.
                if (it == "&") eventName ?: matcher.group(2) else matcher.group(2)
            }
            val mentionedText = when (prefix) {
                "@" -> getNameByUid(content)
                else -> content
            }
            mentions.add(Triple(matcher.start()..matcher.end(), prefix, mentionedText))
        }

        // Example: "[@7] hi" matches 0..4 (end exclusive, so the difference is the length, 4).
        // With the nickname Ann, that part becomes " @Ann " (6 chars), so later matches shift by
        // 6-4=2.
        mentions.forEach { (range, prefix, mentionedText) ->
            val start = range.first + replacementOffset
            val end = range.last + replacementOffset
            val replacedText = " $prefix$mentionedText "
            spannable.replace(start, end, replacedText)
            replacementOffset += replacedText.length - (range.last - range.first)

            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 点击事件回调
                    onItemClick?.invoke(prefix,mentionedText)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = if (prefix == "#")-938752 else -15309895
                    ds.isUnderlineText = false // 不显示下划线

                }
            }

            spannable.setSpan(span, start, start + replacedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }


        return spannable
    }

}
