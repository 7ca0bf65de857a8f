package com.aldatro.ppsd.view.flexible.callback;

/**
 * Single-method interface, so a lambda can implement the readiness check.
 */
public interface OnReadyPullListener {
    /**
     * 判断是否可拉动
     * @return true 可以拉动 false 不可拉动
     */
    boolean isReady();
}
