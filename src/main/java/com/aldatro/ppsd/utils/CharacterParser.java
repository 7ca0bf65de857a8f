/*
 * Converts text to upper-case, toneless pinyin one character at a time through pinyin4j, and
 * derives an A-Z index letter from the result. One lazily created instance holds the output format
 * set once in the constructor. getSelling builds on getSpelling, and ComparatorName uses both.
 */
package com.aldatro.ppsd.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into pinyin for the A-Z index of friend, member and city lists.
 */
public class CharacterParser {

    private static CharacterParser instance;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes the ü vowel as the letter v, so the output stays within A-Z.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The whole text in upper-case pinyin, syllable after syllable ("张三" -> "ZHANGSAN"); other
     * characters are kept, letters upper-cased.
     */
    public String getSpelling(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyin = null;
            if (c >= 0x4E00 && c <= 0x9FFF) {
                try {
                    // Only characters in this range are looked up. A lookup failure or a null
                    // result falls through to plain upper-casing below.
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                }
            }
            if (pinyin != null && pinyin.length > 0) {
                // A character with several readings takes the first one pinyin4j lists.
                sb.append(pinyin[0]);
            } else {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * The index letter of a name: the first letter of its pinyin, "A" to "Z", or "#" when the
     * name starts with anything else (a digit, an emoji, nothing).
     */
    public String getSelling(String text) {
        String spelling = getSpelling(text);
        if (spelling.isEmpty()) return "#";
        char first = spelling.charAt(0);
        // Upper-cased Latin letters count too, so "bob" is indexed under B. Any other first
        // character gives "#".
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
