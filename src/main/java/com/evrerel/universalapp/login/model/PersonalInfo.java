package com.evrerel.universalapp.login.model;

/**
 * The signed-in user's personal details (account, pass id, phone number), read from the user
 * profile that login fills (UserInfo2).
 */
public class PersonalInfo {

    private static final PersonalInfo INSTANCE = new PersonalInfo();

    public static PersonalInfo getInstance() {
        return INSTANCE;
    }

    public String getAccount() {
        return UserInfo2.getInstance().getAccount();
    }

    public String getPassId() {
        return UserInfo2.getInstance().getPassId();
    }

    public String getPhoneNo() {
        return UserInfo2.getInstance().getPhone();
    }
}
