package com.evrerel.universalapp.smarthome.control.camera.view.preference.itemview;

/**
 * One remind event row of the AnFangTong remind settings: type is the name of the matching
 * AnFangTongAlarmModel field (alarmHumanbody, alarmMove...), checked whether it reminds.
 */
public class AnFangTongRemindTypeModel {
    private final String type;
    private boolean checked;

    public AnFangTongRemindTypeModel(String type, boolean checked) {
        this.type = type;
        this.checked = checked;
    }

    public String getType() {
        return type;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
