/*
 * Describes text to insert into the mention editor: its characters, its color, and extra
 * formatting data.
 */
package com.aldatro.ppsd.view.mentions.edit.listener;

import com.aldatro.ppsd.view.mentions.model.FormatRange;

public interface InsertData {

    /**
     * 需要插入的文字
     */
    CharSequence charSequence();

    /**
     * 插入文字的颜色
     */
    int color();

    /**
     * 其他个性化属性
     */
    FormatRange.FormatData formatData();
}
