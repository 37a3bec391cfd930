package com.belvilor.basemodule.db.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A user known on this device (table UserInformation).
 */
@Entity
public class UserInformation {

    @PrimaryKey
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
