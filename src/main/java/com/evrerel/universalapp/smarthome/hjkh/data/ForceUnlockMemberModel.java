package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A lock user and whether its fingerprint or code is a coercion one (isCoercive 1).
 */
public class ForceUnlockMemberModel implements Serializable {
    private String userNumber;
    private String userNick;
    private int isCoercive;

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public int getIsCoercive() {
        return isCoercive;
    }

    public void setIsCoercive(int isCoercive) {
        this.isCoercive = isCoercive;
    }
}
