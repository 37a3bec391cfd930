package com.evrerel.universalapp.smarthome.hjkh.data.lock;

/**
 * A lock open type to filter the records by (-1 is all).
 */
public class LockSelectType {
    private int type;
    private String name;

    public LockSelectType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
