/*
 * Keeps one editor's FormatRange objects in a list sorted by start, answers position lookups by a
 * linear scan, and rebuilds the stored text by splicing each range's format into the shown text.
 * The list holds the range objects themselves, so a range moved in place with setOffset is moved
 * here too.
 */
package com.aldatro.ppsd.view.mentions.edit.util;

import com.aldatro.ppsd.view.mentions.model.FormatRange;
import com.aldatro.ppsd.view.mentions.model.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The mention ranges of one editor, kept in text order.
 */
public class RangeManager implements Iterable<FormatRange> {
    private final List<FormatRange> mRanges = new ArrayList<>();

    public void add(FormatRange range) {
        mRanges.add(range);
        // Sorting on every add keeps iteration and lookups in text order; ranges with equal starts
        // keep their insertion order, since Collections.sort is stable.
        Collections.sort(mRanges);
    }

    public boolean isEmpty() {
        return mRanges.isEmpty();
    }

    public void clear() {
        mRanges.clear();
    }

    @Override
    public Iterator<FormatRange> iterator() {
        return mRanges.iterator();
    }

    /** The range that has position strictly inside it, or null. */
    public Range getRangeContaining(int position) {
        // The first match in start order wins, and edges are excluded, so a position at a piece's
        // start or end returns null.
        for (Range range : mRanges) {
            if (range.contains(position)) {
                return range;
            }
        }
        return null;
    }

    /** The range whose end is exactly at position, or null. */
    public FormatRange getRangeEndingAt(int position) {
        for (FormatRange range : mRanges) {
            // Scans in start order and returns the first range whose end equals position.
            if (range.getTo() == position) {
                return range;
            }
        }
        return null;
    }

    /**
     * text as sent: every range's shown text is replaced by its format, e.g. "hi  @Ann " becomes
     * "hi [@42]".
     */
    public CharSequence getFormatCharSequence(CharSequence text) {
        if (mRanges.isEmpty()) {
            // Without ranges the text comes back as a plain String, so any spans are dropped, just
            // as on the path below.
            return text.toString();
        }
        StringBuilder builder = new StringBuilder();
        int last = 0;
        // A sorted copy, so the splice runs in text order even if ranges were moved after they
        // were added.
        List<FormatRange> sorted = new ArrayList<>(mRanges);
        Collections.sort(sorted);
        for (FormatRange range : sorted) {
            // A range that starts before the end of the last spliced one, reaches past the text's
            // end or has no format is skipped, and its shown text is kept as it is.
            if (range.getFrom() < last || range.getTo() > text.length() || range.getConvert() == null) {
                continue;
            }
            // Copies the plain text between ranges as it is. With "hi @Ann x" and a range [3, 7)
            // whose format is "[@42]", this appends "hi ", then "[@42]", and after the loop " x".
            builder.append(text, last, range.getFrom());
            builder.append(range.getConvert().formatCharSequence());
            last = range.getTo();
        }
        builder.append(text, last, text.length());
        return builder.toString();
    }
}
