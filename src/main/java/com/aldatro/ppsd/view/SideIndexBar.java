/*
 * Draws a fixed column of 27 index labels and turns a touch along it into the label under the
 * finger. onTouchEvent maps the touch's y to a row with itemHeight(). On each change of row it
 * records the row in mCurrentIndex, which onDraw paints in the highlight colour, shows the label
 * in the overlay and calls the listener with the label and its row. Lifting or cancelling clears
 * the row and hides the overlay container. The overlay views and listener may each be null.
 */
package com.aldatro.ppsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z (then "#") letter column beside friend, member and city lists. Touching or sliding along
 * it reports the letter under the finger (and its position in the column) to the index listener,
 * and shows it in the overlay text view and its container until the finger lifts.
 */
public class SideIndexBar extends View {
    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentIndex = -1;
    private TextView mOverlayTextView;
    private View mOverlayContainer;
    private OnIndexTouchedChangedListener mOnIndexChangedListener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The view that shows the touched letter, and the container shown and hidden with it. */
    public void setOverlayTextView(TextView overlayTextView, View overlayContainer) {
        mOverlayTextView = overlayTextView;
        mOverlayContainer = overlayContainer;
        if (mOverlayContainer != null) {
            // Hidden at once so it only appears while the column is touched.
            mOverlayContainer.setVisibility(View.GONE);
        }
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        mOnIndexChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (20 * density) + getPaddingLeft() + getPaddingRight();
        // wrap_content asks for 20 dp of width and 16 dp per label, 432 dp of height for 27
        // labels, plus padding.
        int height = (int) (INDEX_ITEMS.length * 16 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float itemHeight() {
        // Rows share the content height evenly, so a shorter or taller layout squeezes or
        // stretches them.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_ITEMS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            mPaint.setColor(i == mCurrentIndex ? Color.parseColor("#24251F") : Color.parseColor("#999999"));
            float center = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            // Subtracting half of ascent plus descent centres the glyphs on the row's middle.
            canvas.drawText(INDEX_ITEMS[i], x, center - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: 432 px of content height gives 16 px rows, so y 40 below the top
                // padding is row 2, C. The clamp maps touches above or below the column to its
                // first or last row.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(index, INDEX_ITEMS.length - 1));
                // Only a change of row updates the overlay and calls the listener, so sliding
                // within one row reports once.
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mOverlayTextView != null) {
                        mOverlayTextView.setText(INDEX_ITEMS[index]);
                    }
                    if (mOverlayContainer != null) {
                        mOverlayContainer.setVisibility(View.VISIBLE);
                    }
                    if (mOnIndexChangedListener != null) {
                        mOnIndexChangedListener.onIndexChanged(INDEX_ITEMS[index], index);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 matches no row, so every label draws in the normal colour and the next touch
                // reports again, even on the same row.
                mCurrentIndex = -1;
                // Only the container is hidden; the text view keeps the last label.
                if (mOverlayContainer != null) {
                    mOverlayContainer.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }
}
