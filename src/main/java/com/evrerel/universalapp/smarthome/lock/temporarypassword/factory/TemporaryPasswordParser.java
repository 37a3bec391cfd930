/*
 * Builds a LockTemporaryPassword from a fastjson object whose fields carry the tmpPwd prefix,
 * copying each key only when it is present. isAvailable then checks a parsed password against its
 * remaining uses and its end time.
 */
package com.evrerel.universalapp.smarthome.lock.temporarypassword.factory;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;

import java.util.Date;

public class TemporaryPasswordParser {

    public static LockTemporaryPassword parse(JSONObject jsonObject) {
        LockTemporaryPassword lockTemporaryPassword = new LockTemporaryPassword();
        // Each field is optional; absent keys leave the model's default value.
        if (jsonObject.containsKey("tmpPwdId")) {
            lockTemporaryPassword.setPasswordId(jsonObject.getIntValue("tmpPwdId"));
        }
        if (jsonObject.containsKey("tmpPwdKey")) {
            lockTemporaryPassword.setPassword(jsonObject.getString("tmpPwdKey"));
        }
        if (jsonObject.containsKey("tmpPwdStartTime")) {
            lockTemporaryPassword.setStartTime(jsonObject.getString("tmpPwdStartTime"));
        }
        if (jsonObject.containsKey("tmpPwdEndTime")) {
            lockTemporaryPassword.setEndTime(jsonObject.getString("tmpPwdEndTime"));
        }
        if (jsonObject.containsKey("tmpPwdNum")) {
            lockTemporaryPassword.setAvailableTimes(jsonObject.getIntValue("tmpPwdNum"));
        }
        if (jsonObject.containsKey("tmpPwdNumAvailable")) {
            lockTemporaryPassword.setAvailableTimesLeft(jsonObject.getIntValue("tmpPwdNumAvailable"));
        }
        if (jsonObject.containsKey("tmpPwdUserId")) {
            lockTemporaryPassword.setUserId(jsonObject.getString("tmpPwdUserId"));
        }
        if (jsonObject.containsKey("tmpPwdUserName")) {
            String nameUser = jsonObject.getString("tmpPwdUserName");
            // Expects a "name:phone" value. For example, "user:12345" sets the name "user" and the
            // phone "12345". Values with no colon, with several colons, or ending in a colon
            // (which split shortens to one element) set neither field.
            String[] s = nameUser.split(":");
            if (s.length == 2) {
                lockTemporaryPassword.setUserName(s[0]);
                lockTemporaryPassword.setCellphone(s[1]);
            }
        }
        return lockTemporaryPassword;
    }

    public static boolean isAvailable(LockTemporaryPassword lockTemporaryPassword){
        // Both conditions must hold: at least one use left, and an end time later than now. For
        // example, 3 uses left with a future end time gives true, and 0 uses left gives false
        // whatever the date. The end time string is parsed by the Date(String) constructor.
        return lockTemporaryPassword.getAvailableTimesLeft() > 0 && new Date(lockTemporaryPassword.getEndTime()).after(new Date());
    }
}
