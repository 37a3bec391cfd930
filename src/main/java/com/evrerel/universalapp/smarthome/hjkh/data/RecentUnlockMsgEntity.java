package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A recent opening of a lock as the server sends it with the device list.
 */
public class RecentUnlockMsgEntity implements Serializable {
    private String user_nick;
    private int unlock_type;
    private long unlock_time;

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public int getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(int unlock_type) {
        this.unlock_type = unlock_type;
    }

    public long getUnlock_time() {
        return unlock_time;
    }

    public void setUnlock_time(long unlock_time) {
        this.unlock_time = unlock_time;
    }
}
