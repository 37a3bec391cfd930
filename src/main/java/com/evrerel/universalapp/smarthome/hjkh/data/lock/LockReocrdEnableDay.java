package com.evrerel.universalapp.smarthome.hjkh.data.lock;

import java.io.Serializable;

/**
 * How many days of lock records may be queried.
 */
public class LockReocrdEnableDay implements Serializable {
    private int span;

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }
}
