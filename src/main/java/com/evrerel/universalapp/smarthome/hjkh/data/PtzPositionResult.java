/*
 * Extends YooCamBaseResult with one field, data, holding the PtzPositionListEntity of presets.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class PtzPositionResult extends YooCamBaseResult {

    public PtzPositionListEntity data ;

    public PtzPositionListEntity getData() {
        return data;
    }

    public void setData(PtzPositionListEntity data) {
        this.data = data;
    }

}
