package com.evrerel.universalapp.smarthome.devices.lock.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A user of a lock: type 1 administrator, 2 normal user, 3 temporary password. A temporary
 * password user carries the password and its start and end times (decimal epoch milliseconds).
 * The lock keeps its users as a JSON array of these.
 */
public class LockUser implements Serializable {
    private String id;
    private String name;
    private String nickname;
    private int type;
    private String password;
    private String startTime;
    private String endTime;

    public LockUser() {
    }

    public LockUser(String id, int type) {
        this(id, type, null);
    }

    public LockUser(String id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public LockUser(String id, String name, int type, String password, String startTime, String endTime) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.password = password;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @JSONField(name = "startTime")
    public String getStartTimeString() {
        return startTime;
    }

    @JSONField(name = "startTime")
    public void setStartTimeString(String startTime) {
        this.startTime = startTime;
    }

    @JSONField(name = "endTime")
    public String getEndTimeString() {
        return endTime;
    }

    @JSONField(name = "endTime")
    public void setEndTimeString(String endTime) {
        this.endTime = endTime;
    }

    /** The start time in epoch milliseconds. */
    @JSONField(serialize = false, deserialize = false)
    public long getStartTime() {
        return Long.parseLong(startTime);
    }

    /** The end time in epoch milliseconds. */
    @JSONField(serialize = false, deserialize = false)
    public long getEndTime() {
        return Long.parseLong(endTime);
    }
}
