/*
 * Counts how many UTF-16 chars make up the first visible symbol of a string, stepping one code
 * point at a time over the joiners and modifiers that attach to it.
 */
package com.aldatro.ppsd.utils;

/**
 * Emoji helpers.
 */
public class EmojiUtils {

    /**
     * The number of chars the first visible character of the text takes: 1 for a plain letter,
     * 2 for a surrogate pair, more for an emoji joined with variation selectors, skin tones,
     * zero-width joiners or keycaps. Used to cut the first "character" of a name without splitting
     * an emoji.
     */
    public static int countCodePointsForFirstEmoji(String text) {
        if (text == null || text.isEmpty()) return 0;
        int index = Character.charCount(text.codePointAt(0));
        // regional indicator pairs (flags)
        if (isRegionalIndicator(text.codePointAt(0)) && index < text.length()
                && isRegionalIndicator(text.codePointAt(index))) {
            // Two regional indicators form one flag. Each is a surrogate pair, so a flag gives 4.
            return index + Character.charCount(text.codePointAt(index));
        }
        while (index < text.length()) {
            int cp = text.codePointAt(index);
            if (cp == 0x200D) { // zero-width joiner: the next code point belongs to this emoji
                index += Character.charCount(cp);
                if (index < text.length()) {
                    // The joiner pulls in the code point after it. Man, joiner, laptop counts 2 +
                    // 1 + 2 = 5 chars, and the loop then looks for more.
                    index += Character.charCount(text.codePointAt(index));
                }
            } else if ((cp >= 0xFE00 && cp <= 0xFE0F) || (cp >= 0x1F3FB && cp <= 0x1F3FF)
                    || cp == 0x20E3 || (cp >= 0xE0020 && cp <= 0xE007F)) {
                index += Character.charCount(cp);
            } else {
                break;
            }
        }
        return index;
    }

    private static boolean isRegionalIndicator(int cp) {
        return cp >= 0x1F1E6 && cp <= 0x1F1FF;
    }
}
