/*
 * Animates a view's layout height between 0 and a target with a ValueAnimator that writes each
 * value into the view's LayoutParams. Opening makes the view visible first so the growth can be
 * seen. Closing starts from the current measured height and sets GONE only when the animation
 * ends. The one shared instance holds no state.
 */
package com.aldatro.ppsd.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 下拉展开 / 收起动画：高度在 0 与目标高度之间变化。展开前显示视图，收起后隐藏（GONE）。
 */
public class DropAnim {

    private static final DropAnim INSTANCE = new DropAnim();

    public static DropAnim getInstance() {
        return INSTANCE;
    }

    /**
     * 展开到 targetHeight
     */
    public void animateOpen(View v, int targetHeight, long duration) {
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, targetHeight);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 从当前高度收起，结束后隐藏
     */
    public void animateClose(final View v, long duration) {
        // A view that has not been laid out yet has height 0, so it closes with no visible motion.
        ValueAnimator animator = createDropAnimator(v, v.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = (int) animation.getAnimatedValue();
            // Setting the params back, instead of only changing the field, requests a new layout
            // on each frame.
            v.setLayoutParams(layoutParams);
        });
        return animator;
    }
}
