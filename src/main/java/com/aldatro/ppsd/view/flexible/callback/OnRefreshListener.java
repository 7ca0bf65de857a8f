/*
 * Single-method listener for the start of a refresh.
 */
package com.aldatro.ppsd.view.flexible.callback;

public interface OnRefreshListener {
    /**
     * 刷新事件监听器
     */
    void onRefreshing();
}
