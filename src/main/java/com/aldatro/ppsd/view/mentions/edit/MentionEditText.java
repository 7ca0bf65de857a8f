/*
 * Keeps a RangeManager of the mention pieces in this editor and uses it in three paths. insert
 * adds a piece, onSelectionChanged moves the cursor out of any piece, and a backward delete
 * removes a whole piece, whether it comes from a key event or from the soft keyboard's input
 * connection. getFormatCharSequence hands the current text to the manager, which swaps each piece
 * for its stored form. Every constructor attaches a MentionTextWatcher that receives this editor.
 */
package com.aldatro.ppsd.view.mentions.edit;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.aldatro.ppsd.view.mentions.edit.listener.InsertData;
import com.aldatro.ppsd.view.mentions.edit.listener.MentionTextWatcher;
import com.aldatro.ppsd.view.mentions.edit.util.RangeManager;
import com.aldatro.ppsd.view.mentions.model.FormatRange;
import com.aldatro.ppsd.view.mentions.model.Range;

/**
 * The note, comment and chat input. insert puts an @user or #topic at the cursor as one coloured
 * piece; the cursor never stops inside such a piece, and deleting backwards at its end removes it
 * whole. getFormatCharSequence gives the text as the server stores it, each piece in its format
 * ("[@userId]", "[&eventId]", ...).
 */
public class MentionEditText extends AppCompatEditText {
    /**
     * Created by the field initializer, which runs after the superclass constructor has returned;
     * getRangeManager exposes this same instance.
     */
    private final RangeManager mRangeManager = new RangeManager();

    public MentionEditText(Context context) {
        super(context);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new MentionTextWatcher(this));
    }

    public RangeManager getRangeManager() {
        return mRangeManager;
    }

    /** Inserts data's text at the cursor (replacing a selection) as one mention piece. */
    public void insert(InsertData data) {
        if (data == null) {
            return;
        }
        CharSequence charSequence = data.charSequence();
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        // A negative selection (no cursor yet) counts as position 0, and the end is never before
        // the start.
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(start, getSelectionEnd());
        // The selected text, if any, is replaced, so the piece runs from start to start plus the
        // inserted length: inserting "@Ann " at 3 gives the piece [3, 8).
        editable.replace(start, end, charSequence);
        int to = start + charSequence.length();
        // Exclusive at both ends, so text typed right at either edge does not take on the colour.
        editable.setSpan(new ForegroundColorSpan(data.color()), start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        FormatRange range = new FormatRange(start, to);
        range.setConvert(data.formatData());
        range.setRangeCharSequence(charSequence);
        mRangeManager.add(range);
        // The cursor lands on the piece's end, which contains excludes, so onSelectionChanged
        // leaves it there.
        setSelection(to);
    }

    /** The text as sent to the server, mentions in their stored format. */
    public CharSequence getFormatCharSequence() {
        Editable editable = getText();
        // A null Editable is formatted as empty text.
        return mRangeManager.getFormatCharSequence(editable == null ? "" : editable);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The null check is needed because the superclass constructor can report a selection
        // before the field initializer has run.
        if (mRangeManager == null || mRangeManager.isEmpty()) {
            return;
        }
        // the cursor and selection edges go to the nearest edge of a piece they fall into
        Range startRange = mRangeManager.getRangeContaining(selStart);
        Range endRange = mRangeManager.getRangeContaining(selEnd);
        if (startRange == null && endRange == null) {
            return;
        }
        // A collapsed cursor gives the same range for both lookups, so both ends snap to the same
        // edge; a selection's two ends are snapped one by one.
        int newStart = startRange == null ? selStart : startRange.getAnchorPosition(selStart);
        int newEnd = endRange == null ? selEnd : endRange.getAnchorPosition(selEnd);
        if (selStart == selEnd) {
            // setSelection calls onSelectionChanged again, but the new positions are piece edges,
            // so that second call finds no containing range and returns.
            setSelection(newStart);
        } else {
            // The snapped ends can cross when both fall in one piece, so min and max keep the
            // start before the end.
            setSelection(Math.min(newStart, newEnd), Math.max(newStart, newEnd));
        }
    }

    /**
     * Deletes the piece that ends at the cursor, when there is no selection; false when there is
     * none, so the ordinary delete goes ahead.
     */
    private boolean deleteRangeBeforeCursor() {
        int start = getSelectionStart();
        // With a selection, the ordinary delete removes the selected text.
        if (start != getSelectionEnd()) {
            return false;
        }
        // Only a piece whose end is exactly at the cursor counts. A cursor at a piece's start
        // deletes the character before the piece as usual.
        FormatRange range = mRangeManager.getRangeEndingAt(start);
        Editable editable = getText();
        if (range == null || editable == null) {
            return false;
        }
        // Removes the whole piece in one edit, so text watchers see one deletion of its full
        // length.
        editable.delete(range.getFrom(), range.getTo());
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events from hardware keyboards, and from soft keyboards that send key events, arrive
        // here.
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteRangeBeforeCursor()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        // Soft keyboards can also delete through the input connection, either as a key event or as
        // deleteSurroundingText, so both paths are wrapped; true makes the wrapper mutable.
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && deleteRangeBeforeCursor()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // A deletion of exactly one character before the cursor is a backspace; any other
                // request passes through unchanged.
                if (beforeLength == 1 && afterLength == 0 && deleteRangeBeforeCursor()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
