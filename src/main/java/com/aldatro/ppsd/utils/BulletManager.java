/*
 * Collects BulletComment items with staggered start delays and random heights, then schedules them
 * on a Handler into a shared parent ViewGroup. In displayComments, each finished animation bumps
 * loopCount. When loopCount equals the list size, the whole round is posted again while startLoop
 * stays true. closeComments clears that flag, the views and every pending post.
 */
package com.aldatro.ppsd.utils;

import android.os.Handler;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 弹幕管理类
 */
public class BulletManager {
    public ViewGroup parent;
    public Handler handler;
    //弹幕集合
    public List<BulletComment> comments = new ArrayList<>();
    //是否开始循环弹幕 弹幕滚完一次就会回调一次方法，用于循环弹幕
    public Boolean startLoop = false;

    public int rangeStart = 1;
    public int rangeEnd = 2000;

    //弹幕之间最小间隙 毫秒
    public int minGap = 450;

    public List<Integer> randomNumbers = new ArrayList<>();
    //弹幕循环一次给一次标记
    public int loopCount = 0;

    public BulletManager(ViewGroup parent, Handler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    public void addComment(String content) {
        // Delays grow with list position: with minGap 450, the first, second and third comments
        // start at 0, 450 and 900 ms.
        int duration = minGap * comments.size();
        //y轴位置
        int position = new Random().nextInt(parent.getHeight() / 2);
        BulletComment comment = new BulletComment(content, duration, position);
        comments.add(comment);
    }

    //添加可被观察的弹幕
    public void addComment(String content, String headPic) {
        int duration = minGap * comments.size();
        //y轴位置
        int position = new Random().nextInt(parent.getHeight() / 2);
        BulletComment comment = new BulletComment(content, headPic, duration, position);
        comments.add(comment);
    }

    public void displayComments() {
        startLoop = true;
        for (BulletComment comment : comments) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    comment.display(parent, new BulletComment.Callback() {
                        @Override
                        public void animateEnd() {
                            //一次滚完回调结束
                            loopCount++;
                            // A round ends only after every comment finishes. With 3 comments, the
                            // third callback resets the count and reposts all three unless
                            // closeComments has run.
                            if (loopCount == comments.size()) {
                                //执行完一轮所有的弹幕
                                loopCount = 0;
                                if (startLoop) {
                                    displayComments();
                                }
                            }
                        }
                    });
                }
            }, comment.duration);
        }
    }

    //显示可被观察的头像弹幕
    public void displaySingleComments() {
        startLoop = true;
        for (BulletComment comment : comments) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    comment.displayHeadPic(parent, new BulletComment.Callback() {
                        @Override
                        public void animateEnd() {
                        }
                    });
                }
            }, comment.duration);
        }
    }

    public void closeComments() {
        startLoop = false;
        parent.removeAllViews();
        // Passing null removes every pending Runnable, so comments that have not started yet never
        // appear.
        handler.removeCallbacksAndMessages(null);
    }

}
