package com.evrerel.universalapp.smarthome.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * Control configuration of a PM2.5 / temperature / humidity sensor page: its value buttons, the main value and description per level, the colours and the energy key.
 */
public class Pm25HumTempAirControlParam implements Serializable {

    private ArrayList<AirConditionerFunctionGroupButton> functionGroupButtons;
    private String energyCountKey;
    private String mainDataValue;
    private String mainDataDesc;
    private String onlineColorTemp;
    private String offlineColorTemp;

    public ArrayList<AirConditionerFunctionGroupButton> getFunctionGroupButtons() {
        return functionGroupButtons;
    }

    public void setFunctionGroupButtons(ArrayList<AirConditionerFunctionGroupButton> functionGroupButtons) {
        this.functionGroupButtons = functionGroupButtons;
    }

    public String getEnergyCountKey() {
        return energyCountKey;
    }

    public void setEnergyCountKey(String energyCountKey) {
        this.energyCountKey = energyCountKey;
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

    public String getOnlineColorTemp() {
        return onlineColorTemp;
    }

    public void setOnlineColorTemp(String onlineColorTemp) {
        this.onlineColorTemp = onlineColorTemp;
    }

    public String getOfflineColorTemp() {
        return offlineColorTemp;
    }

    public void setOfflineColorTemp(String offlineColorTemp) {
        this.offlineColorTemp = offlineColorTemp;
    }
}
