/*
 * Pairs a device's macId with its list of LockInfo entries. The accessors are named getLockInfo
 * and setLockInfo but read and write the lockInfos field, and they store the list reference
 * exactly as given.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.List;

public class DevicesLockInfo implements Serializable {
    private String macId;

    private List<LockInfo> lockInfos;

    public List<LockInfo> getLockInfo() {
        return lockInfos;
    }

    public String getMacId() {
        return macId;
    }

    public void setLockInfo(List<LockInfo> lockInfos) {
        this.lockInfos = lockInfos;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }
}
