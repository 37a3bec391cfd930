/*
 * Response entity for adding a temporary password: it keeps the raw tmpPwd JSON as given and
 * stores the LockTemporaryPassword that TemporaryPasswordParser builds from the JSON passed to
 * setPassword.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.lock.temporarypassword.factory.TemporaryPasswordParser;

public class SmAddTemporaryPasswordEntity extends SmBaseEntity {

    private JSONObject tmpPwd;

    private LockTemporaryPassword password;

    public LockTemporaryPassword getPassword() {
        return password;
    }

    public JSONObject getTmpPwd() {
        return tmpPwd;
    }

    /**
     * Takes JSON rather than the model type, so this setter and getPassword use different types.
     */
    public void setPassword(JSONObject json) {
        this.password = TemporaryPasswordParser.parse(json);
    }

    public void setTmpPwd(JSONObject tmpPwd) {
        this.tmpPwd = tmpPwd;
    }
}
