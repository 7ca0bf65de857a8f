/*
 * Provides a horizontal rating row of equal square icons. initView builds them, placing weighted
 * empty spacers between the icons. Tapping the icon at position p marks icons 0..p selected and
 * the rest unselected, then reports the count to the listener. Each icon keeps its selected state
 * as a Boolean view tag. getFraction counts those tags, and setFraction preselects a leading run.
 */
package com.aldatro.ppsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldatro.ppsd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件评分 自定评论；
 * {@link #initView(int, int, int, int, OnEvaluateClickListener)}
 * {@link #setEnabled(boolean)}
 * {@link #getFraction()}
 * {@link #setFraction(int)}
 */
public class EvaluateView extends LinearLayout {
    public Context mContext;
    public OnEvaluateClickListener listener;

    public int selectedImageResource;
    public int noSelectImageResource;

    /**
     * Gates taps only. The override below does not call super, so the View's own enabled state is
     * left unchanged.
     */
    public boolean enabled = true;
    /**
     * Holds only the icons, not the spacers, so index j here equals the click position.
     */
    public List<ImageView> iconList = new ArrayList<>();

    public EvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public final void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    public void setOnEvaluateClickListener(OnEvaluateClickListener listener) {
        this.listener = listener;
    }

    public interface OnEvaluateClickListener{
        void onClick(int fraction);
    }

    public void initView(final int size_dp, final int num, final int selectedImageResource,
                         final int noSelectImageResource, OnEvaluateClickListener listener){
        setOnEvaluateClickListener(listener);

        final int size_px = Utils.dpToPx(size_dp);
        this.selectedImageResource = selectedImageResource;
        this.noSelectImageResource = noSelectImageResource;
        for (int i = 0; i < num; i++){
            final int position = i;
            ImageView iconIV = new ImageView(mContext);
            iconIV.setImageResource(noSelectImageResource);
            // tag 取值是否被选中
            iconIV.setTag(false);
            iconIV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `enabled` is this view's field, while `listener` and the image ids are
                    // initView's parameters. A later setOnEvaluateClickListener therefore does not
                    // reach icons that already exist.
                    if (enabled) {
                        for (int j = 0; j < iconList.size(); j++) {
                            ImageView iconIV = iconList.get(j);
                            // With 5 icons, tapping index 2 selects 0, 1 and 2, deselects 3 and 4,
                            // and reports 3.
                            if (j <= position) {
                                iconIV.setTag(true);
                                iconIV.setImageResource(selectedImageResource);
                            } else {
                                iconIV.setTag(false);
                                iconIV.setImageResource(noSelectImageResource);
                            }
                        }
                        listener.onClick(getFraction());
                    }
                }
            });

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size_px, size_px);
            iconIV.setLayoutParams(lp);
            addView(iconIV);
            // num-1 spacers are added, each with weight 1 and width 0, so the leftover width is
            // split evenly; num = 5 gives 4 gaps.
            if (i < num - 1) {
                FrameLayout fl = new FrameLayout(mContext);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                addView(fl, lp2);
            }
            iconList.add(iconIV);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // 初始化选中
    public void setFraction(int fraction) {
        for (int i = 0; i < iconList.size(); i++) {
            ImageView iconIV = iconList.get(i);
            // setFraction(3) on 5 icons selects 0..2, but icons at index ≥ 3 keep their earlier
            // state. Zero or a negative value changes nothing, and a value above the size selects
            // all.
            if (i < fraction) {
                iconIV.setTag(true);
                iconIV.setImageResource(selectedImageResource);
            }
        }
    }

    // 得分多少，或点击第几个
    public int getFraction() {
        int count = 0;
        for (int i = 0; i < iconList.size(); i++) {
            ImageView iconIV = iconList.get(i);
            boolean state = (boolean) iconIV.getTag();
            if (state) count++;
        }
        return count;
    }
}
