/*
 * Response entity for lock user info. Fingerprint records stay as raw JSON objects, while the user
 * list is converted on set into LockUser models through LockUserHelper.parseUserList.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagement.LockUserHelper;

import java.util.List;

public class SmGetLockUserInfoEntity extends SmBaseEntity {

    private List<JSONObject> fingerprintInfos;
    private List<LockUser> lockUserInfoList;

    public List<JSONObject> getFingerprintInfos() {
        return fingerprintInfos;
    }

    public List<LockUser> getLockUserInfoList() {
        return lockUserInfoList;
    }

    public void setFingerprintInfos(List<JSONObject> fingerprintInfos) {
        this.fingerprintInfos = fingerprintInfos;
    }

    /**
     * Stores the parsed result rather than the argument, so getLockUserInfoList returns LockUser
     * objects, not the JSON that was passed in.
     */
    public void setLockUserInfoList(List<JSONObject> lockUserList) {
        this.lockUserInfoList = LockUserHelper.parseUserList(lockUserList);
    }
}
