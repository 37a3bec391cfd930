package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A vendor answer with a payload.
 */
public class YooCamResult<T> extends YooCamBaseResult {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
