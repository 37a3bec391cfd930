package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

/**
 * One button of the camera page's bottom bar or its "more" panel: its type ("talk_single",
 * "record", ...), the icon and label for the normal, disabled and selected states, and whether it
 * is enabled and selected now.
 */
public class CameraBottomBtnModel implements Serializable {
    private String btnType;
    private int normalIconId = -1;
    private int disableIconId = -1;
    private int selectedIconId = -1;
    private String normalName;
    private String disableName;
    private String selectedName;
    private boolean enabled = true;
    private boolean selectd;

    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    public int getNormalIconId() {
        return normalIconId;
    }

    public void setNormalIconId(int normalIconId) {
        this.normalIconId = normalIconId;
    }

    public int getDisableIconId() {
        return disableIconId;
    }

    public void setDisableIconId(int disableIconId) {
        this.disableIconId = disableIconId;
    }

    public int getSelectedIconId() {
        return selectedIconId;
    }

    public void setSelectedIconId(int selectedIconId) {
        this.selectedIconId = selectedIconId;
    }

    public String getNormalName() {
        return normalName;
    }

    public void setNormalName(String normalName) {
        this.normalName = normalName;
    }

    public String getDisableName() {
        return disableName;
    }

    public void setDisableName(String disableName) {
        this.disableName = disableName;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelectd() {
        return selectd;
    }

    public void setSelectd(boolean selectd) {
        this.selectd = selectd;
    }
}
