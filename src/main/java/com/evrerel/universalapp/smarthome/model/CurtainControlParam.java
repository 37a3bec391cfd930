package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * Control configuration of a curtain page: the position parameter's name, and the open/stop/close status values and their descriptions (comma-separated, in that order).
 */
public class CurtainControlParam implements Serializable {

    private String curtainPositionParam;
    private String curtainStatusValue;
    private String curtainStatusDesc;

    public String getCurtainPositionParam() {
        return curtainPositionParam;
    }

    public void setCurtainPositionParam(String curtainPositionParam) {
        this.curtainPositionParam = curtainPositionParam;
    }

    public String getCurtainStatusValue() {
        return curtainStatusValue;
    }

    public void setCurtainStatusValue(String curtainStatusValue) {
        this.curtainStatusValue = curtainStatusValue;
    }

    public String getCurtainStatusDesc() {
        return curtainStatusDesc;
    }

    public void setCurtainStatusDesc(String curtainStatusDesc) {
        this.curtainStatusDesc = curtainStatusDesc;
    }
}
