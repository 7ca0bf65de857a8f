/*
 * Splits text into ⎨…⎬ tokens and plain runs and rebuilds it in a SpannableStringBuilder. Each
 * token containing default| becomes a bracketed placeholder covered by an emoji ImageSpan. Other
 * tokens and plain text are appended unchanged. The finished builder is handed to onResult on the
 * main dispatcher.
 */
package com.aldatro.ppsd

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 文本转表情（分情况处理）
// 默认表情加载
suspend fun convertTextToEmoji(
    text: String,
    emojiSize: Int,
    onResult: (SpannableStringBuilder) -> Unit
) {
    // The first alternative lazily matches one bracketed token. The second matches a run with no
    // bracket characters, so a lone ⎨ or ⎬ without its partner matches neither and is dropped.
    val regex = Pattern.compile("⎨(.*?)⎬|([^⎨⎬]+)")
    val matcher = regex.matcher(text)
    val spannableStringBuilder = SpannableStringBuilder()

    while (matcher.find()) {
        val str = matcher.group()
        if (str.contains("⎨")) {
            val key = str.removePrefix("⎨").removeSuffix("⎬")
            val typeString =  str.removePrefix("⎨").removeSuffix("⎬").split("|")
            // For example, ⎨default|smile⎬ appends [smile], and the span below covers its last
            // seven characters: five for smile plus two for the brackets.
            if (key.contains("default|")) {
                // 表情占位文本
                spannableStringBuilder.append("[" + typeString[1] + "]")
                // 附加ImageSpan
                val drawable = Constant.getEmojiDrawable(key)!!
                // Both sides use emojiSize converted from dp, so the icon is square. The !! above
                // throws if Constant returns no drawable for the key.
                drawable.setBounds(0, 0, Constant.dpToPx(emojiSize), Constant.dpToPx(emojiSize))
                spannableStringBuilder.setSpan(
                    ImageSpan(drawable),
                    spannableStringBuilder.length - (typeString[1].length + 2),
                    spannableStringBuilder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                spannableStringBuilder.append(str)
            }
        } else {
            spannableStringBuilder.append(str)
        }
    }
    // The text is built in the caller's context. Only the callback is switched to the main thread,
    // where the spans are used.
    withContext(Dispatchers.Main) {
        onResult(spannableStringBuilder)
    }
}
