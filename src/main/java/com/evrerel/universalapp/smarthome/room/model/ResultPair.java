/*
 * Holds an integer code and an untyped payload, set only in the constructor and read through
 * getters.
 */
package com.evrerel.universalapp.smarthome.room.model;

public class ResultPair {
    private int code;
    private Object data;

    public ResultPair(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
