/*
 * Compares friends, chat members or any other objects by a name taken from them, grouping first by
 * index letter and then by full pinyin. The static compareNames is shared with ComparatorCityName.
 */
package com.aldatro.ppsd.utils;

import com.aldatro.ppsd.bean.chat.ChatRoomInfo;
import com.aldatro.ppsd.bean.friend.FriendResult;

import java.util.Comparator;

/**
 * Orders friends and members by the index letter of their nickname (A to Z, "#" last), then by
 * the nickname's pinyin, so a list sorted with it can be cut into letter groups.
 */
public class ComparatorName implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames(nameOf(o1), nameOf(o2));
    }

    static int compareNames(String name1, String name2) {
        CharacterParser parser = CharacterParser.getInstance();
        String index1 = parser.getSelling(name1);
        String index2 = parser.getSelling(name2);
        if (!index1.equals(index2)) {
            // When both are "#", the code falls through to the pinyin comparison below, so names
            // without a letter still get an order among themselves.
            if (index1.equals("#")) return 1;
            if (index2.equals("#")) return -1;
            return index1.compareTo(index2);
        }
        return parser.getSpelling(name1).compareTo(parser.getSpelling(name2));
    }

    private static String nameOf(Object o) {
        if (o instanceof FriendResult.Record) return ((FriendResult.Record) o).getNickName();
        if (o instanceof ChatRoomInfo.Member) return ((ChatRoomInfo.Member) o).getNickName();
        // Other objects use toString. A null object becomes a null name, which sorts under "#".
        return o == null ? null : o.toString();
    }
}
