package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * An opening of a lock.
 */
public class LockOpenRecordEntity implements Serializable {
    private Record data;

    public static class Record implements Serializable {
        private int unlock_type;
        private String unlock_time;
        private int user_number;

        public int getUnlock_type() {
            return unlock_type;
        }

        public void setUnlock_type(int unlock_type) {
            this.unlock_type = unlock_type;
        }

        public String getUnlock_time() {
            return unlock_time;
        }

        public void setUnlock_time(String unlock_time) {
            this.unlock_time = unlock_time;
        }

        public int getUser_number() {
            return user_number;
        }

        public void setUser_number(int user_number) {
            this.user_number = user_number;
        }
    }

    public Record getData() {
        return data;
    }

    public void setData(Record data) {
        this.data = data;
    }
}
