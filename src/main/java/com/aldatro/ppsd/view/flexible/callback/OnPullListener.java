/*
 * Receives the header pull distance during a drag and a signal on release.
 */
package com.aldatro.ppsd.view.flexible.callback;

public interface OnPullListener {
    /**
     * 头部刷新回调
     */
    void onPull(int offset);

    /**
     * 头部刷新释放回调
     */
    void onRelease();
}
