/*
 * After each layout, moves the left compound drawable up by half of the text height beyond one
 * line. The icon then sits beside the first line rather than the middle of wrapped text. Lines are
 * capped at maxLines.
 */
package com.aldatro.ppsd.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * {@link android.widget.TextView}
 * 左侧drawable，根据文字行数，设置上下中心对齐；
 * TextView宽度和文字内容自适应wrap_content,受约束的、（另）设置左边的drawable
 */
public class SpecialTextView extends AppCompatTextView {
    public SpecialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super.onLayout so line count and bounds reflect the finished layout.
        handleLeftDrawable();
    }

    /*
     * 获取控件内容高度，根据控件最大maxLines和实际行数（取较小值），得到偏移比例 (1 - 1 / 行数)，
     * 设置的左侧drawable向上偏移该比例高度的一半。
     * 偏移值 = (实际高度bottom - top) * (1 - 1 / 实际行数）) * -1 / 2 （除2是偏移一半）
     **/
    public final void handleLeftDrawable() {
        // Index 0 of getCompoundDrawables is the left drawable; without one there is nothing to
        // shift.
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable == null) return;
        // 实际行数
        int line = Math.min(getLineCount(), getMaxLines());
        // 实际偏移
        int toY = (int) ((1 - (1.0F/ line) ) * (getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop()) * (-1f) / 2);
        // Only the vertical offset changes; the width and height stay intrinsic.
        drawable.setBounds(0, toY, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + toY);
    }
}
