// Stand-in for Meizu's push SDK (com.meizu.cloud.pushsdk.handler.MzPushMessage): a notification
// message, with the app's own content as JSON text.
package com.meizu.cloud.pushsdk.handler;

/**
 * Holds only three of the SDK message's fields.
 */
public class MzPushMessage {

    private final String title;
    private final String content;
    private final String selfDefineContentString;

    public MzPushMessage(String title, String content, String selfDefineContentString) {
        this.title = title;
        this.content = content;
        this.selfDefineContentString = selfDefineContentString;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }
}
