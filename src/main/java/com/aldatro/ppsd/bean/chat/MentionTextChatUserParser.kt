/*
 * Turns text into a Spanned where each "@name " token becomes a colored, clickable span. convert
 * finds tokens with a regex and looks up each one's user id in atList. It then spans the tokens in
 * match order, using startFindIndex to follow length shifts. A click passes the token text and id
 * to onItemClick.
 */
package com.aldatro.ppsd.bean.chat

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.aldatro.ppsd.view.mentions.text.listener.ParserConverter
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

class MentionTextChatUserParser(
    atList: List<AtData> = listOf(),
    private  var  eventName: String? = null,
    private  var  onItemClick: ((String?, String?) -> Unit)? = null
): ParserConverter {

    private var atList: MutableList<AtData>? =  atList.toMutableList()

    override fun convert(source: CharSequence): Spanned {
        if(source.length==0) return SpannableString("")
        if(!source.contains("@")) return SpannableString(source)
        // The trailing space is required, so a mention at the very end without a space is not
        // matched; \S+ is greedy, so "@a@b " is one token.
        val pattern : Pattern= Pattern.compile("(@\\S+) ")

        val matcher: Matcher = pattern.matcher(source)
        val itemList = ArrayList<kotlin.Triple<IntRange, String, String>>()
        val builder = SpannableStringBuilder(source)

        var startFindIndex = 0

        while (matcher.find()) {
            //满足正则条件的开始位置
            val nickStart = matcher.start()
            val nickEnd = matcher.end()
            val text = matcher.group(0)
            // The stored text keeps the @ and the trailing space; a name absent from atList gets
            // an empty id.
            itemList.add(kotlin.Triple(IntRange(nickStart, nickEnd), text?: "", atList?.firstOrNull { "@${it.name} " == text }?.id ?: ""))
        }


        for (item in itemList) {
            val range =  item.first
            val nickName =  item.component2()
            val userId =  item.component3()

            val start = range.first + startFindIndex
            val end = range.last + startFindIndex

            // range.last holds matcher.end(), which is exclusive, so this is the token length:
            // "@Ann " at index 3 gives 3..8 and 5.
            val oldLength = range.last - range.first


            val replacement = nickName
            builder.replace(start, end, replacement)

            // The replacement is the token itself, so this stays 0 and later matches need no
            // shift.
            startFindIndex += (replacement.length - oldLength)

            // The span covers the whole token, trailing space included, and does not grow with
            // text inserted at its edges.
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onItemClick?.invoke(nickName, userId)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = 0xFF1663B9.toInt()   // 设置颜色
                     ds.isUnderlineText = false    // 是否设置下划线
                }
            }, start, start + replacement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }


        return builder
    }

}
