package com.evrerel.universalapp.smarthome.hjkh.data.event;

/**
 * Sent on the EventBus when a user renames itself.
 */
public class UserInfoModifyEvent implements IEventType {
    private String userName;
    private String nickName;

    public UserInfoModifyEvent(String userName, String nickName) {
        this.userName = userName;
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }
}
