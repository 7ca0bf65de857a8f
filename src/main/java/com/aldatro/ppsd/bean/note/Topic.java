/*
 * Models a topic placed into mention-editing text, shown as a hash followed by the name in a fixed
 * blue color. TopicConvert turns it into a bracketed token that carries the name and returns the
 * topic as data.
 */
package com.aldatro.ppsd.bean.note;

import android.graphics.Color;

import com.aldatro.ppsd.view.mentions.edit.listener.InsertData;
import com.aldatro.ppsd.view.mentions.model.FormatRange;

import java.io.Serializable;

public class Topic implements Serializable, InsertData {

    private final CharSequence topicName;

    public Topic(CharSequence topicName) {
        this.topicName = topicName;
    }

    public CharSequence getTopicName() {
        return topicName;
    }

    @Override
    public CharSequence charSequence() {
        // No padding is added, so name travel inserts #travel.
        return "#" + topicName;
    }

    @Override
    public FormatRange.FormatData formatData() {
        return new TopicConvert(this);
    }

    @Override
    public int color() {
        return Color.parseColor("#1663B9");
    }

    public class TopicConvert implements FormatRange.FormatData {
        public static final String USER_FORMART = "[#%s]";
        private final Topic topic;

        public TopicConvert(Topic topic) {
            this.topic = topic;
        }

        @Override
        public CharSequence formatCharSequence() {
            // For name travel this yields [#travel]; the name itself is the token's payload, since
            // a topic has no separate id.
            return String.format(USER_FORMART, topic.getTopicName());
        }

        @Override
        public Object getData() {
            return topic;
        }
    }
}
