// Stand-in for ShadowLayout of com.lihang (not served by any registry): a FrameLayout drawn as a
// rounded box with a plain (unblurred) shadow band around it. Its hl_* attributes are declared in
// res/values/stubs_ui_attrs.xml; the box takes the *_true colours while the layout is selected, and
// its bound TextView (hl_bindTextView) the hl_text_true text.
package com.lihang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldatro.ppsd.R;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float cornerRadius;
    private float shadowLimit;
    private int shadowColor;
    private int background;
    private int backgroundSelected;
    private int strokeColor;
    private int strokeColorSelected;
    private float strokeWidth;
    private int bindTextView;
    private CharSequence text;
    private CharSequence textSelected;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        cornerRadius = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius, 0f);
        shadowLimit = a.getDimension(R.styleable.ShadowLayout_hl_shadowLimit, 0f);
        shadowColor = a.getColor(R.styleable.ShadowLayout_hl_shadowColor, 0x2A000000);
        background = a.getColor(R.styleable.ShadowLayout_hl_layoutBackground, Color.TRANSPARENT);
        backgroundSelected = a.getColor(R.styleable.ShadowLayout_hl_layoutBackground_true, background);
        strokeColor = a.getColor(R.styleable.ShadowLayout_hl_strokeColor, Color.TRANSPARENT);
        strokeColorSelected = a.getColor(R.styleable.ShadowLayout_hl_strokeColor_true, strokeColor);
        strokeWidth = a.getDimension(R.styleable.ShadowLayout_hl_strokeWith, 0f);
        bindTextView = a.getResourceId(R.styleable.ShadowLayout_hl_bindTextView, NO_ID);
        // Only the selected text is read; unlike the library's ShadowLayout, which also takes an
        // hl_text attribute, the unselected text here is whatever the bound TextView showed when
        // it was first selected.
        textSelected = a.getText(R.styleable.ShadowLayout_hl_text_true);
        a.recycle();
        int limit = (int) shadowLimit;
        setPadding(getPaddingLeft() + limit, getPaddingTop() + limit,
                getPaddingRight() + limit, getPaddingBottom() + limit);
        setWillNotDraw(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        TextView bound = bindTextView == NO_ID ? null : findViewById(bindTextView);
        if (bound != null && textSelected != null) {
            if (text == null) text = bound.getText();
            bound.setText(selected ? textSelected : text);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shadowLimit > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(shadowColor);
            rect.set(0, 0, getWidth(), getHeight());
            // The band is the same width on every side: no hl_shadowOffsetX or hl_shadowOffsetY is
            // read, though the library uses them to shift its shadow.
            canvas.drawRoundRect(rect, cornerRadius + shadowLimit, cornerRadius + shadowLimit, paint);
        }
        rect.set(shadowLimit, shadowLimit, getWidth() - shadowLimit, getHeight() - shadowLimit);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isSelected() ? backgroundSelected : background);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(isSelected() ? strokeColorSelected : strokeColor);
            rect.inset(strokeWidth / 2, strokeWidth / 2);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        super.onDraw(canvas);
    }
}
