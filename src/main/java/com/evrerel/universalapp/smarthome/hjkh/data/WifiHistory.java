/*
 * Stores a name and a nullable password, and two instances are equal when both values match.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import androidx.annotation.Nullable;

import java.util.Objects;

public class WifiHistory {

    private String name;
    @Nullable
    private String password;

    /**
     * Names are compared by calling String.equals on the other object's name, and passwords by
     * Objects.equals, so two null passwords match; null or any other type gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj==null){return false;}
        if(obj instanceof WifiHistory){
            WifiHistory other = (WifiHistory)obj;
            if(other.name.equals(name)&&Objects.equals(other.password, password)){
                return true;
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(@Nullable String password) {
        this.password = password;
    }
}
