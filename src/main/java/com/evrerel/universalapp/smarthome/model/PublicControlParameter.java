package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * The generic public device part of a control model: the parameter the page toggles, its two values and their
 * descriptions (comma-separated), and whether the status icon animates.
 */
public class PublicControlParameter implements Serializable {

    private String dataKey;
    private String dataValue;
    private String dataDesc;
    private boolean showAnimator;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getDataDesc() {
        return dataDesc;
    }

    public void setDataDesc(String dataDesc) {
        this.dataDesc = dataDesc;
    }

    public boolean isShowAnimator() {
        return showAnimator;
    }

    public void setShowAnimator(boolean showAnimator) {
        this.showAnimator = showAnimator;
    }

}
