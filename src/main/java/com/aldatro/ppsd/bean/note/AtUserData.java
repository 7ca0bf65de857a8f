/*
 * Serializable bean with getters and setters for nickname, id and avatar. Neither constructor sets
 * headPic, which only setHeadPic fills, and the two-argument constructor takes the nickname before
 * the id.
 */
package com.aldatro.ppsd.bean.note;

import java.io.Serializable;

/**
 * A user mentioned (@) in a note, comment or post: the server sends these with the text, whose
 * tags name the user by id, so the text can show the nickname and open the user's page.
 */
public class AtUserData implements Serializable {

    private String nickName;
    private String userId;
    private String headPic;

    /**
     * Leaves all three fields null for callers that fill them through setters.
     */
    public AtUserData() {
    }

    public AtUserData(String nickName, String userId) {
        this.nickName = nickName;
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
