/*
 * Models an event reference placed into mention-editing text. It shows as the event name after a
 * hash, padded by a space on each side and drawn in a fixed color. formatData wraps it in a
 * converter that writes the event id into a bracketed token and hands the event back as data.
 */
package com.aldatro.ppsd.bean.note;

import android.graphics.Color;

import com.aldatro.ppsd.view.mentions.edit.listener.InsertData;
import com.aldatro.ppsd.view.mentions.model.FormatRange;

import java.io.Serializable;

public class EventLink implements Serializable, InsertData {

    private final CharSequence eventName;
    private final CharSequence eventId;

    public EventLink(CharSequence eventId, CharSequence eventName) {
        this.eventId = eventId;
        this.eventName = eventName;
    }

    public CharSequence getEventName() {
        return eventName;
    }

    public CharSequence getEventId() {
        return eventId;
    }

    @Override
    public CharSequence charSequence() {
        // The surrounding spaces are part of the inserted text, so name Meetup inserts " #Meetup "
        // (nine characters).
        return " #" + eventName + " ";
    }

    @Override
    public FormatRange.FormatData formatData() {
        return new EventLinkConvert(this);
    }

    @Override
    public int color() {
        return Color.parseColor("#F1AD00");
    }

    /**
     * Inner non-static class, so each converter also keeps a hidden reference to its enclosing
     * EventLink besides the explicit event field.
     */
    public class EventLinkConvert implements FormatRange.FormatData {
        public static final String USER_FORMART = "[&%s]";
        private final EventLink event;

        public EventLinkConvert(EventLink event) {
            this.event = event;
        }

        @Override
        public CharSequence formatCharSequence() {
            // For event id 42 this yields [&42]; the id, not the name, is written.
            return String.format(USER_FORMART, event.eventId);
        }

        @Override
        public Object getData() {
            return event;
        }
    }
}
