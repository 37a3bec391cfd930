/*
 * Result type extending YooCamBaseResult whose payload, UrlDate, carries one flv_url string,
 * alongside a msg string.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class CardPlaybackUrlResult extends YooCamBaseResult {

    private UrlDate data;

    private String msg;

    public UrlDate getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(UrlDate data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * UrlDate is an inner, non-static class, so creating one directly needs an enclosing
     * CardPlaybackUrlResult instance.
     */
    public class UrlDate implements Serializable{

        private String flv_url;

        public String getFlv_url() {
            return flv_url;
        }

        public void setFlv_url(String flv_url) {
            this.flv_url = flv_url;
        }
    }
}
