/*
 * Response entity for the temporary password list. Raw tmpPwds JSON is kept as given, while
 * setPasswordList parses each JSON object with TemporaryPasswordParser into a list that is created
 * on first use.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.lock.temporarypassword.factory.TemporaryPasswordParser;

import java.util.ArrayList;
import java.util.List;

public class SmTemporaryPasswordListEntity extends SmBaseEntity {

    private List<JSONObject> tmpPwds;

    private List<LockTemporaryPassword> passwordList;

    /**
     * Creates the list on first access, so this getter never returns null.
     */
    public List<LockTemporaryPassword> getPasswordList() {
        if (passwordList == null) {
            passwordList = new ArrayList<LockTemporaryPassword>();
        }
        return passwordList;
    }

    public List<JSONObject> getTmpPwds() {
        return tmpPwds;
    }

    /**
     * Appends rather than replaces: two calls with two objects each leave four entries. Null or
     * empty input adds nothing.
     */
    public void setPasswordList(List<JSONObject> jsons) {
        if (jsons != null && jsons.size() > 0) {
            for (JSONObject json : jsons) {
                getPasswordList().add(TemporaryPasswordParser.parse(json));
            }
        }
    }

    public void setTmpPwds(List<JSONObject> tmpPwds) {
        this.tmpPwds = tmpPwds;
    }
}
