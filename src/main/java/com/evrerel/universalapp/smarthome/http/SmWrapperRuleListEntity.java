/*
 * Response entity extending SmBaseEntity that carries the siddhiRules list as a raw fastjson
 * JSONArray, left unparsed for the caller.
 */
package com.evrerel.universalapp.smarthome.http;

import com.alibaba.fastjson.JSONArray;
import com.evrerel.universalapp.smarthome.SmBaseEntity;

public class SmWrapperRuleListEntity extends SmBaseEntity {

    public JSONArray siddhiRules;

    public JSONArray getSiddhiRules() {
        return siddhiRules;
    }

    public void setSiddhiRules(JSONArray siddhiRules) {
        this.siddhiRules = siddhiRules;
    }
}
