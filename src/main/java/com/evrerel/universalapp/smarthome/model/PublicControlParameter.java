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
    /** The icons of the two states: a drawable name or an address for each. */
    private String onIconId;
    private String onIconUrl;
    private String closeIconId;
    private String closeIconUrl;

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

    public String getOnIconId() {
        return onIconId;
    }

    public void setOnIconId(String onIconId) {
        this.onIconId = onIconId;
    }

    public String getOnIconUrl() {
        return onIconUrl;
    }

    public void setOnIconUrl(String onIconUrl) {
        this.onIconUrl = onIconUrl;
    }

    public String getCloseIconId() {
        return closeIconId;
    }

    public void setCloseIconId(String closeIconId) {
        this.closeIconId = closeIconId;
    }

    public String getCloseIconUrl() {
        return closeIconUrl;
    }

    public void setCloseIconUrl(String closeIconUrl) {
        this.closeIconUrl = closeIconUrl;
    }
}
