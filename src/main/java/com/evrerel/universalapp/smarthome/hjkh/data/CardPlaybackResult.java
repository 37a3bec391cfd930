/*
 * Result type extending YooCamBaseResult with a CardPlaybackListDate payload and a msg string,
 * each exposed through a plain getter and setter.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class CardPlaybackResult extends YooCamBaseResult {
    private CardPlaybackListDate data;

    private String msg;

    public CardPlaybackListDate getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(CardPlaybackListDate data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
