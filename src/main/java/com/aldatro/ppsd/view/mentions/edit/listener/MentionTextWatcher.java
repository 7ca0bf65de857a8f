/*
 * Keeps the mention ranges of a MentionEditText in step with edits. Before each change, it clears
 * color spans from the replaced text. It then drops ranges that isWrapped reports for the edited
 * region, and shifts ranges that start at or after its end by the change in length. The text
 * watcher has no work to do after the change.
 */
package com.aldatro.ppsd.view.mentions.edit.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.aldatro.ppsd.view.mentions.edit.MentionEditText;
import com.aldatro.ppsd.view.mentions.edit.util.RangeManager;
import com.aldatro.ppsd.view.mentions.model.Range;

import java.util.Iterator;

/**
 * 管理已添加的字符的一些操作(偏移、删除等)
 */
public class MentionTextWatcher implements TextWatcher {

    public final MentionEditText mEditText;
    public final RangeManager mRangeManager;

    public MentionTextWatcher(MentionEditText editText) {
        mEditText = editText;
        mRangeManager = editText.getRangeManager();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Editable text = mEditText.getText();
        // An edit that starts at or past the end of the text, such as typing at the end, cannot
        // touch any range.
        if (start >= text.length()) {
            return;
        }
        int end = start + count;
        // For example, replacing 2 characters with 5 gives an offset of 3, and deleting 4
        // characters gives -4.
        int offset = after - count;
        // A pure insertion (count 0) replaces no text, so no spans are removed.
        if (start != end && !mRangeManager.isEmpty()) {
            ForegroundColorSpan[] spans = text.getSpans(start, end, ForegroundColorSpan.class);
            for (ForegroundColorSpan span : spans) {
                text.removeSpan(span);
            }
        }

        Iterator<? extends Range> iterator = mRangeManager.iterator();
        while (iterator.hasNext()) {
            Range next = iterator.next();
            if (next.isWrapped(start, end)) {
                // Removal goes through the iterator so that the range collection can change safely
                // during the loop.
                iterator.remove();
            } else if (next.getFrom() >= end) {
                next.setOffset(offset);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
