/*
 * Serializable bean holding one device key/value entry, with its description, two image strings, a
 * show flag and a control id. All fields are strings, set and read through plain accessors with no
 * checks.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * Description 设备kv对信息
 */
public class SpecDataKeyValue implements Serializable {

    /**
     * Every field starts non-null, so each getter returns an empty string, or "1" for the show
     * flag, until a setter stores another value, including null.
     */
    private String specDataKey = "";
    private String specDataValue = "";
    private String specDataDesc = "";
    private String specDataImage = "";
    private String specDataImageDis = "";
    private String specDataForceShow = "1";// 设备信息列表页面是否显示  1 显示   0 不显示
    private String specDataControlId = "";// kv与发现服务关联

    public String getSpecDataControlId() {
        return specDataControlId;
    }

    public String getSpecDataDesc() {
        return specDataDesc;
    }

    public String getSpecDataForceShow() {
        return specDataForceShow;
    }

    public String getSpecDataImage() {
        return specDataImage;
    }

    public String getSpecDataImageDis() {
        return specDataImageDis;
    }

    public String getSpecDataKey() {
        return specDataKey;
    }

    public String getSpecDataValue() {
        return specDataValue;
    }

    public void setSpecDataControlId(String specDataControlId) {
        this.specDataControlId = specDataControlId;
    }

    public void setSpecDataDesc(String specDataDesc) {
        this.specDataDesc = specDataDesc;
    }

    /**
     * Stores the string as given; nothing here checks that it is "1" or "0".
     */
    public void setSpecDataForceShow(String specDataForceShow) {
        this.specDataForceShow = specDataForceShow;
    }

    public void setSpecDataImage(String specDataImage) {
        this.specDataImage = specDataImage;
    }

    public void setSpecDataImageDis(String specDataImageDis) {
        this.specDataImageDis = specDataImageDis;
    }

    public void setSpecDataKey(String specDataKey) {
        this.specDataKey = specDataKey;
    }

    public void setSpecDataValue(String specDataValue) {
        this.specDataValue = specDataValue;
    }
}
