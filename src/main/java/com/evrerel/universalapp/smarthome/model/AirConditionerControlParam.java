package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;

import java.io.Serializable;
import java.util.List;

/**
 * An air conditioner's control panel as its control XML describes it: the button groups, the
 * main reading and the settable temperature range.
 */
public class AirConditionerControlParam implements Serializable {

    private List<AirConditionerAtomicButton> functionGroups;
    private List<AirConditionerAtomicButton> switchBtns;
    private List<AirConditionerAtomicButton> tapBtns;
    private List<SubInformation> subInformations;
    private String mainDataKey;
    private String mainDataLabel;
    private String mainDataValue;
    private String mainDataDesc;
    private String targetTempKey;
    private int minSettableTemp;
    private int maxSettableTemp = 100;
    private boolean enableSetTemp;
    private boolean setTempGap;
    private boolean hasCloseBtn;

    public List<AirConditionerAtomicButton> getFunctionGroups() {
        return functionGroups;
    }

    public void setFunctionGroups(List<AirConditionerAtomicButton> functionGroups) {
        this.functionGroups = functionGroups;
    }

    public List<AirConditionerAtomicButton> getSwitchBtns() {
        return switchBtns;
    }

    public void setSwitchBtns(List<AirConditionerAtomicButton> switchBtns) {
        this.switchBtns = switchBtns;
    }

    public List<AirConditionerAtomicButton> getTapBtns() {
        return tapBtns;
    }

    public void setTapBtns(List<AirConditionerAtomicButton> tapBtns) {
        this.tapBtns = tapBtns;
    }

    public List<SubInformation> getSubInformations() {
        return subInformations;
    }

    public void setSubInformations(List<SubInformation> subInformations) {
        this.subInformations = subInformations;
    }

    public String getMainDataKey() {
        return mainDataKey;
    }

    public void setMainDataKey(String mainDataKey) {
        this.mainDataKey = mainDataKey;
    }

    public String getMainDataLabel() {
        return mainDataLabel;
    }

    public void setMainDataLabel(String mainDataLabel) {
        this.mainDataLabel = mainDataLabel;
    }

    public String getMainDataValue() {
        return mainDataValue;
    }

    public void setMainDataValue(String mainDataValue) {
        this.mainDataValue = mainDataValue;
    }

    public String getMainDataDesc() {
        return mainDataDesc;
    }

    public void setMainDataDesc(String mainDataDesc) {
        this.mainDataDesc = mainDataDesc;
    }

    public String getTargetTempKey() {
        return targetTempKey;
    }

    public void setTargetTempKey(String targetTempKey) {
        this.targetTempKey = targetTempKey;
    }

    public int getMinSettableTemp() {
        return minSettableTemp;
    }

    public void setMinSettableTemp(int minSettableTemp) {
        this.minSettableTemp = minSettableTemp;
    }

    public int getMaxSettableTemp() {
        return maxSettableTemp;
    }

    public void setMaxSettableTemp(int maxSettableTemp) {
        this.maxSettableTemp = maxSettableTemp;
    }

    public boolean isEnableSetTemp() {
        return enableSetTemp;
    }

    public void setEnableSetTemp(boolean enableSetTemp) {
        this.enableSetTemp = enableSetTemp;
    }

    public boolean isSetTempGap() {
        return setTempGap;
    }

    public void setSetTempGap(boolean setTempGap) {
        this.setTempGap = setTempGap;
    }

    public boolean isHasCloseBtn() {
        return hasCloseBtn;
    }

    public void setHasCloseBtn(boolean hasCloseBtn) {
        this.hasCloseBtn = hasCloseBtn;
    }
}
