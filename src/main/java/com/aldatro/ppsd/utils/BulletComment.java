/*
 * Holds one scrolling bullet comment and animates it across a parent ViewGroup. The comment has
 * its text, an optional avatar URL, a start delay and a vertical offset. display shows a styled
 * TextView, while displayHeadPic inflates a layout with an avatar and text. Each method adds its
 * view at the right edge, slides it left over a fixed 5000 ms, then removes it and calls
 * Callback.animateEnd so BulletManager can count finished items.
 */
package com.aldatro.ppsd.utils;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.http.GlideEngine;

/**
 * 弹幕类
 */
public class BulletComment {
    /**
     * 显示的文字
     */
    public String content;
    //可观察的头像地址
    public String headPic;

    /**
     * 执行动画的时间
     */
    public int duration;

    /**
     * y坐标
     */
    public int position;

    /**
     * duration does not drive the animation here; BulletManager uses it as the delay before
     * posting display.
     */
    public BulletComment(String content, int duration, int position) {
        this.content = content;
        this.duration = duration;
        this.position = position;
    }

    /**
     * headPic is read only by displayHeadPic; the three-argument constructor leaves it null.
     */
    public BulletComment(String content, String headPic, int duration, int position) {
        this.content = content;
        this.headPic = headPic;
        this.duration = duration;
        this.position = position;
    }

    public void display(ViewGroup parent, Callback callback) {
        final TextView tv = new TextView(parent.getContext());
        tv.setText(content);
        tv.setTextSize(10);
        tv.setTextColor(Color.WHITE);
        tv.setAlpha(1);
        tv.setBackgroundResource(R.drawable.shape_gradient_bullet_corner_100dp);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setPadding(Utils.dpToPx(12), Utils.dpToPx(3), Utils.dpToPx(12), Utils.dpToPx(3));
        // The new TextView has not been laid out, so getWidth() returns 0 and the start point is
        // exactly the parent width.
        tv.setTranslationX(parent.getWidth() + tv.getWidth());
        //随机一个y轴实现上下换行
        tv.setTranslationY(position);
        parent.addView(tv);
        // Ending at minus the parent width with a linear interpolator gives constant speed; the
        // view is removed before the callback runs, so callback must not be null.
        tv.animate().translationX(-parent.getWidth())
                .setDuration(5000)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> {
                    parent.removeView(tv);
                    callback.animateEnd();
                }).start();
    }

    //显示可观察的头像
    public void displayHeadPic(ViewGroup parent, Callback callback) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_observable, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView ivHeadPic = view.findViewById(R.id.iv_head_pic);
        TextView tvContent = view.findViewById(R.id.content);
        // tvContent is not measured yet either, so the item also starts at the parent width.
        view.setTranslationX(parent.getWidth() + tvContent.getWidth());
        //随机一个y轴实现上下换行
        view.setTranslationY(position);
        parent.addView(view);
        //加载头像
        GlideEngine.createGlideEngine().loadImage(parent.getContext(),
                headPic, ivHeadPic,
                Utils.dpToPx(40), Utils.dpToPx(40));
        //设置文本
        tvContent.setText(content);
        view.animate().translationX(-parent.getWidth())
                .setDuration(5000)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> {
                    parent.removeView(view);
                    callback.animateEnd();
                }).start();
    }

    public interface Callback {
        //动画执行完毕
        void animateEnd();
    }

}
