/*
 * Provides a band whose horizontal gradient is clear at both edges and densest in the middle. It
 * starts fully transparent and GONE. hideRunnable fades it to alpha 0 over 300 ms and sets it GONE
 * when the fade ends; posting it is left to callers through the shared handler.
 */
package com.aldatro.ppsd.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/*
 * 两边往中间逐渐变深的渐变挡板，可渐隐隐藏
 * */
public class GradientHideView extends FrameLayout {

    public GradientHideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view.
     */
    public Handler handler = new Handler();

    public final void initialize() {
        // 初始化设置
        setAlpha(0f);
        setVisibility(View.GONE);
        setGradientBackground();
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Cancelling first stops any running fade, and a cancelled animation's end action does
            // not run, so only this fade's end hides the view.
            animate().cancel();
            animate()
                    .alpha(0f) // 目标透明度
                    .setDuration(300) // 渐变时间
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // 渐变完成后
                            setVisibility(View.GONE);
                        }
                    });
        }
    };

    public final void setGradientBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ // 结果色
                        Color.parseColor("#00B6ED5B"),
                        Color.parseColor("#CCB6ED5B"),
                        Color.parseColor("#00B6ED5B")}
        );
        // Keeps the opaque middle colour at the midpoint, so the band fades out symmetrically.
        gradientDrawable.setGradientCenter(0.5f, 0.5f);
        setBackground(gradientDrawable);
    }
}
