/*
 * Serializable record of one period: a template id, start and end clock strings and two boolean
 * switches, read and set only through plain accessors with no checks.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

public class TimeTrackVideoPeriodModel implements Serializable {

    private String templateId;
    /**
     * Clock values are plain strings; nothing here checks their format or that start comes before
     * end.
     */
    private String startClock;
    private String endClock;
    /**
     * Both switches read false until set; their getters use the is prefix.
     */
    private boolean switchSpeed;
    private boolean switchPet;

    public String getEndClock() {
        return endClock;
    }

    public String getStartClock() {
        return startClock;
    }

    public String getTemplateId() {
        return templateId;
    }

    public boolean isSwitchPet() {
        return switchPet;
    }

    public boolean isSwitchSpeed() {
        return switchSpeed;
    }

    public void setEndClock(String endClock) {
        this.endClock = endClock;
    }

    public void setStartClock(String startClock) {
        this.startClock = startClock;
    }

    public void setSwitchPet(boolean switchPet) {
        this.switchPet = switchPet;
    }

    public void setSwitchSpeed(boolean switchSpeed) {
        this.switchSpeed = switchSpeed;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
