/*
 * Describes one device type: names, ids, vendor, purchase link, possible parent type ids and an
 * ordered list of XmlProperty entries. The lookup helpers walk that list front to back and return
 * the first match, so the order of the list decides which property wins. Each helper treats a null
 * list as having no match.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class DeviceModel{

    public String deviceName;
    public String deviceType;
    public String deviceTypeId;
    public String deviceFactorty;
    public String[] parentDeviceTypeId;
    public ArrayList<XmlProperty> propertyList;
    public boolean isParent = false;
    public String buyLink = "";

    public String getBuyLink() {
        return buyLink;
    }

    public String getDeviceFactorty() {
        return deviceFactorty;
    }

    /**
     * 获取第一个即开关或即保护属性
     */
    public XmlProperty getDeviceInstantControlProperty() {
        if (propertyList != null) {
            for (XmlProperty property : propertyList) {
                if (property.isInstantSwitch() || property.isInstantProtect()) {
                    return property;
                }
            }
        }
        return null;
    }

    /**
     * First property flagged instant-protect, or null when the list is null or holds none.
     */
    public XmlProperty getDeviceInstantProtectProperty() {
        if (propertyList != null) {
            for (XmlProperty property : propertyList) {
                if (property.isInstantProtect()) {
                    return property;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as the one above, but for the instant-switch flag only.
     */
    public XmlProperty getDeviceInstantSwitchProperty() {
        if (propertyList != null) {
            for (XmlProperty property : propertyList) {
                if (property.isInstantSwitch()) {
                    return property;
                }
            }
        }
        return null;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String[] getParentDeviceTypeId() {
        return parentDeviceTypeId;
    }

    /**
     * Returns the held list itself, so changes made to it show up in later lookups.
     */
    public ArrayList<XmlProperty> getPropertys() {
        return propertyList;
    }

    public boolean isParent() {
        return isParent;
    }

    /**
     * Matches by exact, case-sensitive name equality and stops at the first hit.
     */
    public boolean isPropertyExist(@NonNull String propName) {
        if (propertyList == null) {
            return false;
        }
        for (XmlProperty property : propertyList) {
            if (property.getName().equals(propName)) {
                return true;
            }
        }
        return false;
    }

    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }

    public void setDeviceFactorty(String deviceFactorty) {
        this.deviceFactorty = deviceFactorty;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    /**
     * Splits a comma-separated id string, e.g. "12,34" gives ["12", "34"], and a trailing comma
     * adds no empty entry; a null or empty argument leaves the previous array unchanged rather
     * than clearing it.
     */
    public void setParentDeviceTypeId(String parentDeviceTypeId) {
        if (!TextUtils.isEmpty(parentDeviceTypeId)) {
            this.parentDeviceTypeId = parentDeviceTypeId.split(",");
        }
    }

    /**
     * Stores the caller's list by reference; a null list makes every lookup return null or false.
     */
    public void setPropertys(ArrayList<XmlProperty> propertys) {
        this.propertyList = propertys;
    }

}
