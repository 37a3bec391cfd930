package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * Forced-unlock alarm setting of a lock: the emergency phone, and the coercion fingerprint and
 * code.
 */
public class ForceUnlockAlarmModel implements Serializable {
    private String emergencyPhone;
    private int coerciveFinger;
    private int coerciveCode;

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public int getCoerciveFinger() {
        return coerciveFinger;
    }

    public void setCoerciveFinger(int coerciveFinger) {
        this.coerciveFinger = coerciveFinger;
    }

    public int getCoerciveCode() {
        return coerciveCode;
    }

    public void setCoerciveCode(int coerciveCode) {
        this.coerciveCode = coerciveCode;
    }
}
