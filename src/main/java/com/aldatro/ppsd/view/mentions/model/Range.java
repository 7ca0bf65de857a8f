/*
 * Stores the half-open span as two mutable ints that setOffset moves in place. Ranges are ordered
 * by start only, which is what RangeManager sorts by.
 */
package com.aldatro.ppsd.view.mentions.model;

/**
 * A stretch [from, to) of the editor's text that belongs to one inserted mention.
 */
public class Range implements Comparable<Range> {
    protected int mFrom;
    protected int mTo;

    public Range(int from, int to) {
        mFrom = from;
        mTo = to;
    }

    public int getFrom() {
        return mFrom;
    }

    public int getTo() {
        return mTo;
    }

    /**
     * Whether an edit of [start, end) breaks this range: it reaches inside it, or (a deletion or
     * replacement) covers it whole. Inserting right at either edge leaves it whole.
     */
    public boolean isWrapped(int start, int end) {
        if (start == end) {
            // An insertion (start == end) breaks the range only when it lands strictly inside.
            // Inserting at 3 or 8 leaves [3, 8) whole; inserting at 5 breaks it.
            return mFrom < start && start < mTo;
        }
        // Any other edit breaks the range when the two spans overlap. Deleting [1, 4) reaches into
        // [3, 8); deleting [8, 10) does not.
        return start < mTo && end > mFrom;
    }

    /** Moves the range by offset characters (after an edit before it). */
    public void setOffset(int offset) {
        mFrom += offset;
        mTo += offset;
    }

    /** Whether position lies strictly inside the range. */
    public boolean contains(int position) {
        return mFrom < position && position < mTo;
    }

    /** The range edge nearest to value. */
    public int getAnchorPosition(int value) {
        // Compares the distances to the two edges, and a tie goes to the end. For [3, 8), 5 gives
        // 2 - 3 < 0, so 3; 6 gives 3 - 2 >= 0, so 8.
        return (value - mFrom) - (mTo - value) >= 0 ? mTo : mFrom;
    }

    @Override
    public int compareTo(Range o) {
        // Subtracts the starts, so two ranges with the same start compare as equal.
        return mFrom - o.mFrom;
    }
}
