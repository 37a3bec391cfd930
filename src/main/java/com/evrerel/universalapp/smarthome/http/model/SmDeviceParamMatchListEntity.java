/*
 * An SmBaseEntity subclass that carries one fastjson JSONObject, reachable both as a public field
 * and through its getter and setter.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;

public class SmDeviceParamMatchListEntity extends SmBaseEntity {

    public JSONObject matchMap;

    public JSONObject getMatchMap() {
        return matchMap;
    }

    public void setMatchMap(JSONObject matchMap) {
        this.matchMap = matchMap;
    }
}
