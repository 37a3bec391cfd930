/*
 * Groups a list of camera setting entries under a category string, with an optional right-text
 * handler and an int priority. Instances are built through one of two constructors and then read
 * or adjusted through plain accessors.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

import java.util.ArrayList;
import java.util.List;

public class CameraGroupSettingInfo {

    private String groupCategory;
    private List<CameraSettingInfo> settingInfos;
    /**
     * Stays null unless setRightText is called; no constructor sets it.
     */
    private ICameraGroupSettingRightText rightText;
    private int priority;

    /**
     * Without an explicit priority the group gets Integer.MAX_VALUE, so any priority passed to the
     * other constructor is less than or equal to it.
     */
    public CameraGroupSettingInfo(List<CameraSettingInfo> settingInfos, String groupCategory) {
        this(settingInfos,groupCategory,Integer.MAX_VALUE);
    }

    public CameraGroupSettingInfo(List<CameraSettingInfo> settingInfos, String groupCategory, int priority) {
        this.settingInfos = settingInfos;
        this.groupCategory = groupCategory;
        this.priority = priority;
    }

    public String getGroupCategory() {
        return groupCategory;
    }

    public int getPriority() {
        return priority;
    }

    public ICameraGroupSettingRightText getRightText() {
        return rightText;
    }

    public List<CameraSettingInfo> getSettingInfos() {
        return settingInfos;
    }

    public void setGroupCategory(String groupCategory) {
        this.groupCategory = groupCategory;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRightText(ICameraGroupSettingRightText rightText) {
        this.rightText = rightText;
    }

    /**
     * Accepts only an ArrayList, though the constructors take any List; the list is stored by
     * reference, not copied.
     */
    public void setSettingInfos(ArrayList<CameraSettingInfo> settingInfos) {
        this.settingInfos = settingInfos;
    }
}
