/*
 * Holds an account's nickname, mobile and user ID in one shared static instance returned by
 * getInstance; clear() sets all three to empty strings rather than null.
 */
package com.evrerel.universalapp.util;

public class AccountInfo2 {
    public String nickName;
    public String mobile;
    public String userId;

    public static AccountInfo2 INSTANCE = new AccountInfo2();

    public static Logger2 LOG = Logger2.getLogger(AccountInfo2.class.getSimpleName());

    public static AccountInfo2 getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void clear() {
        userId = "";
        nickName = "";
        mobile = "";
    }
}
