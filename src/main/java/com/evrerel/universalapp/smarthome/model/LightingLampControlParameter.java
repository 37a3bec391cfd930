package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.List;

/**
 * The lamp part of a control model: power, brightness and colour temperature parameter names with their real value
 * ranges, the switch buttons and the mode (function) groups.
 */
public class LightingLampControlParameter implements Serializable {

    private String lampParameterName;
    private String brightnessName;
    private String brightnessRealValue;
    private String colorTempName;
    private String colorTempRealValue;
    private List<AirConditionerAtomicButton> switchBtns;
    private List<AirConditionerFunctionGroupButton> functionBtns;

    public String getLampParameterName() {
        return lampParameterName;
    }

    public void setLampParameterName(String lampParameterName) {
        this.lampParameterName = lampParameterName;
    }

    public String getBrightnessName() {
        return brightnessName;
    }

    public void setBrightnessName(String brightnessName) {
        this.brightnessName = brightnessName;
    }

    public String getBrightnessRealValue() {
        return brightnessRealValue;
    }

    public void setBrightnessRealValue(String brightnessRealValue) {
        this.brightnessRealValue = brightnessRealValue;
    }

    public String getColorTempName() {
        return colorTempName;
    }

    public void setColorTempName(String colorTempName) {
        this.colorTempName = colorTempName;
    }

    public String getColorTempRealValue() {
        return colorTempRealValue;
    }

    public void setColorTempRealValue(String colorTempRealValue) {
        this.colorTempRealValue = colorTempRealValue;
    }

    public List<AirConditionerAtomicButton> getSwitchBtns() {
        return switchBtns;
    }

    public void setSwitchBtns(List<AirConditionerAtomicButton> switchBtns) {
        this.switchBtns = switchBtns;
    }

    public List<AirConditionerFunctionGroupButton> getFunctionBtns() {
        return functionBtns;
    }

    public void setFunctionBtns(List<AirConditionerFunctionGroupButton> functionBtns) {
        this.functionBtns = functionBtns;
    }

}
