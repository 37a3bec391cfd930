/*
 * Serializable pair of strings, a macId and its status; the fields are public, so direct access
 * and the accessors touch the same values.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class MacStatusModel implements Serializable {
    public String macId;
    public String status;

    public String getMacId() {
        return macId;
    }

    public String getStatus() {
        return status;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
