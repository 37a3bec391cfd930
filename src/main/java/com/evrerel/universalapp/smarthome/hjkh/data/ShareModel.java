/*
 * Holds a single macId string; ShareFailResult lists these in failList.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class ShareModel {
    private String macId;

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }
}
