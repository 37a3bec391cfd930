package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * The people a camera is shared with.
 */
public class ShareUserListResponse extends InnerBaseResult {
    private List<SharedUserEntity> users;

    public List<SharedUserEntity> getUsers() {
        return users;
    }

    public void setUsers(List<SharedUserEntity> users) {
        this.users = users;
    }
}
