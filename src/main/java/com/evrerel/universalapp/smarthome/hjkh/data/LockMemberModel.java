package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.List;

/**
 * A user of a lock and the ways it opens it.
 */
public class LockMemberModel implements Serializable {
    private String userNumber;
    private String userNick;
    private List<String> pwdTypeList;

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

    public List<String> getPwdTypeList() {
        return pwdTypeList;
    }

    public void setPwdTypeList(List<String> pwdTypeList) {
        this.pwdTypeList = pwdTypeList;
    }
}
