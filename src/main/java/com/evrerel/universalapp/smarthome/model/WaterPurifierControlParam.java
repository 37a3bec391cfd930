package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;

import java.io.Serializable;
import java.util.List;

/**
 * A water purifier's control panel as its control XML describes it: the readings shown and the
 * parameters holding the water's TDS before and after purifying.
 */
public class WaterPurifierControlParam implements Serializable {

    private List<SubInformation> subInformations;
    private String tdsPurifierParam;
    private String tdsNoPurifierParam;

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
