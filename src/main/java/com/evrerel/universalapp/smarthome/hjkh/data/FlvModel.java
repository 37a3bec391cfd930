/*
 * Holds two strings, flv and liveFlv, an int timeout and a long liveFlvExpire, as public fields
 * plus getters and setters over those same fields.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class FlvModel {

    public String flv;
    public int    timeout;
    public String liveFlv;
    public long   liveFlvExpire;

    public String getFlv() {
        return flv;
    }

    public String getLiveFlv() {
        return liveFlv;
    }

    public long getLiveFlvExpire() {
        return liveFlvExpire;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setLiveFlv(String liveFlv) {
        this.liveFlv = liveFlv;
    }

    public void setLiveFlvExpire(long liveFlvExpire) {
        this.liveFlvExpire = liveFlvExpire;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Prints all four fields for logs, quoting the strings and printing the numbers bare.
     */
    @Override
    public String toString() {
        return "FlvModel{" +
                "flv='" + flv + '\'' +
                ", timeout=" + timeout +
                ", liveFlv='" + liveFlv + '\'' +
                ", liveFlvExpire=" + liveFlvExpire +
                '}';
    }
}
