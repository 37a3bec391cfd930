package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The switch part of a control model: whether the device offers timed switching, its switch parameters
 * (names, indexes, value ranges), the protect-tag and non-switch values it shows, and its switch buttons.
 */
public class MultipleSwitchControlParameter implements Serializable {

    private boolean supportTimingFunction;
    private String parameterName;
    private String parameterValue;
    private int parameterControlNumber;
    private String switchName;
    private String indexs;
    private boolean haveParameterIndex;
    private String maxControlParameterIndex;
    private String minControlParameterIndex;
    private String imageHttpUrl;
    private String keyLocationTips;
    private String isSupportRename;
    private String isSupportTiming;
    private String isSupportCountDown;
    private String protectTagName;
    private String protectTagParameterName;
    private String nonSwitchName;
    private String nonSwitchParameterName;
    private String nonSwitchNameUnit;
    private String powerMemoryPara;
    private String powerMemoryParaName;
    private String ledEnablePara;
    private String ledEnableParaName;
    private ArrayList<AirConditionerAtomicButton> switchBtns;
    private boolean haveMasterSwitch;

    public boolean isSupportTimingFunction() {
        return supportTimingFunction;
    }

    public void setSupportTimingFunction(boolean supportTimingFunction) {
        this.supportTimingFunction = supportTimingFunction;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    public int getParameterControlNumber() {
        return parameterControlNumber;
    }

    public void setParameterControlNumber(int parameterControlNumber) {
        this.parameterControlNumber = parameterControlNumber;
    }

    public String getSwitchName() {
        return switchName;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public String getIndexs() {
        return indexs;
    }

    public void setIndexs(String indexs) {
        this.indexs = indexs;
    }

    public boolean isHaveParameterIndex() {
        return haveParameterIndex;
    }

    public void setHaveParameterIndex(boolean haveParameterIndex) {
        this.haveParameterIndex = haveParameterIndex;
    }

    public String getMaxControlParameterIndex() {
        return maxControlParameterIndex;
    }

    public void setMaxControlParameterIndex(String maxControlParameterIndex) {
        this.maxControlParameterIndex = maxControlParameterIndex;
    }

    public String getMinControlParameterIndex() {
        return minControlParameterIndex;
    }

    public void setMinControlParameterIndex(String minControlParameterIndex) {
        this.minControlParameterIndex = minControlParameterIndex;
    }

    public String getImageHttpUrl() {
        return imageHttpUrl;
    }

    public void setImageHttpUrl(String imageHttpUrl) {
        this.imageHttpUrl = imageHttpUrl;
    }

    public String getKeyLocationTips() {
        return keyLocationTips;
    }

    public void setKeyLocationTips(String keyLocationTips) {
        this.keyLocationTips = keyLocationTips;
    }

    public String getIsSupportRename() {
        return isSupportRename;
    }

    public void setIsSupportRename(String isSupportRename) {
        this.isSupportRename = isSupportRename;
    }

    public String getIsSupportTiming() {
        return isSupportTiming;
    }

    public void setIsSupportTiming(String isSupportTiming) {
        this.isSupportTiming = isSupportTiming;
    }

    public String getIsSupportCountDown() {
        return isSupportCountDown;
    }

    public void setIsSupportCountDown(String isSupportCountDown) {
        this.isSupportCountDown = isSupportCountDown;
    }

    public String getProtectTagName() {
        return protectTagName;
    }

    public void setProtectTagName(String protectTagName) {
        this.protectTagName = protectTagName;
    }

    public String getProtectTagParameterName() {
        return protectTagParameterName;
    }

    public void setProtectTagParameterName(String protectTagParameterName) {
        this.protectTagParameterName = protectTagParameterName;
    }

    public String getNonSwitchName() {
        return nonSwitchName;
    }

    public void setNonSwitchName(String nonSwitchName) {
        this.nonSwitchName = nonSwitchName;
    }

    public String getNonSwitchParameterName() {
        return nonSwitchParameterName;
    }

    public void setNonSwitchParameterName(String nonSwitchParameterName) {
        this.nonSwitchParameterName = nonSwitchParameterName;
    }

    public String getNonSwitchNameUnit() {
        return nonSwitchNameUnit;
    }

    public void setNonSwitchNameUnit(String nonSwitchNameUnit) {
        this.nonSwitchNameUnit = nonSwitchNameUnit;
    }

    public String getPowerMemoryPara() {
        return powerMemoryPara;
    }

    public void setPowerMemoryPara(String powerMemoryPara) {
        this.powerMemoryPara = powerMemoryPara;
    }

    public String getPowerMemoryParaName() {
        return powerMemoryParaName;
    }

    public void setPowerMemoryParaName(String powerMemoryParaName) {
        this.powerMemoryParaName = powerMemoryParaName;
    }

    public String getLedEnablePara() {
        return ledEnablePara;
    }

    public void setLedEnablePara(String ledEnablePara) {
        this.ledEnablePara = ledEnablePara;
    }

    public String getLedEnableParaName() {
        return ledEnableParaName;
    }

    public void setLedEnableParaName(String ledEnableParaName) {
        this.ledEnableParaName = ledEnableParaName;
    }

    public ArrayList<AirConditionerAtomicButton> getSwitchBtns() {
        return switchBtns;
    }

    public void setSwitchBtns(ArrayList<AirConditionerAtomicButton> switchBtns) {
        this.switchBtns = switchBtns;
    }

    /** The switch names (switchName, comma-separated, full-width commas accepted); empty without any. */
    public List<String> getSwitchNameList() {
        List<String> names = new ArrayList<>();
        if (switchName != null && switchName.trim().length() > 0) {
            for (String name : switchName.trim().replace("\uff0c", ",").split(",")) {
                names.add(name.trim());
            }
        }
        return names;
    }

    public boolean isHaveMasterSwitch() {
        return haveMasterSwitch;
    }

    public void setHaveMasterSwitch(boolean haveMasterSwitch) {
        this.haveMasterSwitch = haveMasterSwitch;
    }
}
