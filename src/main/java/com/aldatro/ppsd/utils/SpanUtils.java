/*
 * Each set* method builds a fresh SpannableStringBuilder in three steps. It appends before,
 * records the length as the span start, appends the middle text and sets the span over exactly
 * that range, then appends after. The spannable*TextView methods install LinkMovementMethod,
 * without which ClickableSpans in the text get no taps. An instance only holds the Context used to
 * read the highlight colour, and getInstance returns a new one on every call.
 */
package com.aldatro.ppsd.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Builds texts of three parts (before, spanned, after) where only the middle part is coloured,
 * styled or clickable, and puts them into TextViews.
 */
public class SpanUtils {

    public interface OnSpanClickListener {
        void onClick(String text);
    }

    private final Context context;

    private SpanUtils(Context context) {
        this.context = context;
    }

    public static SpanUtils getInstance(Context context) {
        return new SpanUtils(context);
    }

    /** before + text in the colour + after. */
    public SpannableStringBuilder setForegroundColorSpan(String before, String text, String after, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (before != null) builder.append(before);
        // The start equals before's length, or 0 when before is null. Example: before "Agree to ",
        // text "Terms" gives a span over 9..14. With a null text the span covers the empty range
        // start..start.
        int start = builder.length();
        if (text != null) builder.append(text);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge stays outside the
        // span, so appending after on the next line leaves it uncoloured.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (after != null) builder.append(after);
        return builder;
    }

    /** before + text in the typeface style (Typeface.BOLD, ...) + after. */
    public SpannableStringBuilder setStyleSpan(String before, String text, String after, int style) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (before != null) builder.append(before);
        int start = builder.length();
        if (text != null) builder.append(text);
        builder.setSpan(new StyleSpan(style), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (after != null) builder.append(after);
        return builder;
    }

    public SpannableStringBuilder setClickableSpan(String before, String text, String after, int color, OnSpanClickListener listener) {
        return setClickableSpan(before, text, after, color, false, listener);
    }

    /** before + text in the colour (bold if asked), which calls the listener with the text when tapped, + after. */
    public SpannableStringBuilder setClickableSpan(String before, String text, String after, int color, boolean isBold, OnSpanClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (before != null) builder.append(before);
        int start = builder.length();
        // A null text becomes "", so the listener never gets null, and it receives exactly the
        // characters the span covers.
        final String clickText = text == null ? "" : text;
        builder.append(clickText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) listener.onClick(clickText);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // This replaces ClickableSpan's default link look, which uses the view's link
                // colour and an underline. Here the given colour is used and the underline is
                // turned off.
                ds.setColor(color);
                ds.setUnderlineText(false);
                // Without isBold, the TextView's own typeface is kept.
                if (isBold) ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (after != null) builder.append(after);
        return builder;
    }

    /** Shows the text in the view, its clickable parts working. */
    public void spannableToTextView(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured background that a pressed clickable span
        // would otherwise show.
        textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }

    /** Adds the text after what the view shows, its clickable parts working. */
    public void appendSpannableToTextView(TextView textView, CharSequence text) {
        // append keeps the view's existing text and its spans. The movement method is set again so
        // clicks work even if the view had none.
        textView.append(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }
}
