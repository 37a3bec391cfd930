/*
 * Plain holder for a user key and two gateway address strings, which fastjson can map to and from
 * JSON through the no-argument constructor and the accessors; every field starts as an empty
 * string, but the three-argument constructor and the setters store whatever they receive, nulls
 * included.
 */
package com.evrerel.universalapp.smarthome.model;

import com.alibaba.fastjson.annotation.JSONField;

public class CGW {
    /**
     * fastjson reads and writes this field under the JSON key user_key instead of userKey.
     */
    @JSONField(name="user_key")
    private String userKey  = "";
    private String gwAddress = "";
    private String gwAddress2 = "";

    public CGW(){

    }

    public CGW(String userKey, String gwAddress, String gwAddress2){
        this.userKey = userKey;
        this.gwAddress = gwAddress;
        this.gwAddress2 = gwAddress2;
    }

    public String getGwAddress() {
        return gwAddress;
    }

    public String getGwAddress2() {
        return gwAddress2;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setGwAddress(String gwAddress) {
        this.gwAddress = gwAddress;
    }

    public void setGwAddress2(String gwAddress2) {
        this.gwAddress2 = gwAddress2;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    @Override
    public String toString() {
        return "{" +
                "userKey=" + userKey +
                ", gwAddress=" + gwAddress +
                ", gwAddress2=" + gwAddress2 +
                '}';
    }
}
