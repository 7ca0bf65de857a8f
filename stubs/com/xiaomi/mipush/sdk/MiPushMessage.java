// Stand-in for Xiaomi's push SDK (com.xiaomi.mipush.sdk.MiPushMessage): a push message, which the
// SDK puts in the launch Intent of a tapped notification (as a Serializable extra).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private String messageId;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
