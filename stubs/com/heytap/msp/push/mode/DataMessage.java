// Stand-in for OPPO's push SDK (com.heytap.msp.push.mode.DataMessage): a pass-through message.
package com.heytap.msp.push.mode;

public class DataMessage {

    private final String title;
    private final String content;

    public DataMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
