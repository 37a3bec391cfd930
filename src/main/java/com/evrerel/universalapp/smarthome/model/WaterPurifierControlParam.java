package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.List;

/**
 * The water purifier part of a control model: its switch buttons, information rows and the parameter names of the
 * TDS readings before and after purification.
 */
public class WaterPurifierControlParam implements Serializable {

    private List<AirConditionerAtomicButton> switchBtns;
    private List<SubInformation> subInformations;
    private String tdsPurifierParam;
    private String tdsNoPurifierParam;

    public List<AirConditionerAtomicButton> getSwitchBtns() {
        return switchBtns;
    }

    public void setSwitchBtns(List<AirConditionerAtomicButton> switchBtns) {
        this.switchBtns = switchBtns;
    }

    public List<SubInformation> getSubInformations() {
        return subInformations;
    }

    public void setSubInformations(List<SubInformation> subInformations) {
        this.subInformations = subInformations;
    }

    public String getTdsPurifierParam() {
        return tdsPurifierParam;
    }

    public void setTdsPurifierParam(String tdsPurifierParam) {
        this.tdsPurifierParam = tdsPurifierParam;
    }

    public String getTdsNoPurifierParam() {
        return tdsNoPurifierParam;
    }

    public void setTdsNoPurifierParam(String tdsNoPurifierParam) {
        this.tdsNoPurifierParam = tdsNoPurifierParam;
    }

}
