/*
 * Result model adding a type id, an ability value and a bound phone to InnerBaseResult; typeid
 * defaults to an empty string and ability to 1, while bindPhone stays null until set.
 */
package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;

public class DeviceTypeResult extends InnerBaseResult {

    private String typeid = "";
    private int ability = 1;
    private String bindPhone;

    public int getAbility() {
        return ability;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }
}
