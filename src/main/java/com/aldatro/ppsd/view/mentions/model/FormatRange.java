/*
 * Adds two things to a Range: the FormatData that writes it in the stored text, and the text it
 * showed when it was inserted. RangeManager.getFormatCharSequence reads the FormatData and skips a
 * range whose FormatData is null.
 */
package com.aldatro.ppsd.view.mentions.model;

/**
 * A mention range that knows how it is written in the text sent to the server.
 */
public class FormatRange extends Range {
    /**
     * Null until setConvert is called; MentionEditText.insert calls it right after construction.
     */
    private FormatData mConvert;
    private CharSequence mRangeCharSequence;

    public FormatRange(int from, int to) {
        super(from, to);
    }

    public FormatData getConvert() {
        return mConvert;
    }

    public void setConvert(FormatData convert) {
        mConvert = convert;
    }

    /** The text the range showed when it was inserted. */
    public CharSequence getRangeCharSequence() {
        return mRangeCharSequence;
    }

    public void setRangeCharSequence(CharSequence rangeCharSequence) {
        mRangeCharSequence = rangeCharSequence;
    }

    /**
     * How an inserted item is written in the sent text, for example "[@42]" for a user, and the
     * item itself.
     */
    public interface FormatData {
        CharSequence formatCharSequence();

        /**
         * The item behind the mention, as an untyped Object.
         */
        Object getData();
    }
}
