/*
 * Carries one mentioned user through the mention editor. charSequence gives the text shown in the
 * input, color its highlight, and formatData an AtUserConvert whose formatCharSequence gives the
 * stored tag built from the user id alone. getData on that wrapper hands back the same AtUser.
 */
package com.aldatro.ppsd.bean.note;

import android.graphics.Color;

import com.aldatro.ppsd.view.mentions.edit.listener.InsertData;
import com.aldatro.ppsd.view.mentions.model.FormatRange;

import java.io.Serializable;

/**
 * An @mention of a user, inserted into the note, post and comment inputs.
 */
public class AtUser implements Serializable, InsertData {

    private final CharSequence userId;
    /**
     * Set only by the constructor; a null nickName shows as "null" in charSequence, because string
     * concatenation prints null that way.
     */
    private final CharSequence nickName;

    public AtUser(CharSequence userId, CharSequence nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }

    @Override
    public CharSequence charSequence() {
        // Padded like MentionTextParser shows a stored mention: name "Ann" gives " @Ann ".
        return " @" + nickName + " ";
    }

    @Override
    public FormatRange.FormatData formatData() {
        return new AtUserConvert(this);
    }

    @Override
    public int color() {
        // the colour MentionTextParser gives @ mentions
        return Color.parseColor("#1663B9");
    }

    public class AtUserConvert implements FormatRange.FormatData {
        /**
         * The placeholder is filled with the user id, for example id "42" gives "[@42]", the form
         * MentionTextParser reads back.
         */
        public static final String USER_FORMART = "[@%s]";
        private final AtUser user;

        public AtUserConvert(AtUser user) {
            this.user = user;
        }

        @Override
        public CharSequence formatCharSequence() {
            // A null userId formats as [@null].
            return String.format(USER_FORMART, user.userId);
        }

        @Override
        public Object getData() {
            return user;
        }
    }
}
