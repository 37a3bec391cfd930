package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A way of being told of alarms (push, SMS, phone call) and whether it is chosen.
 */
public class AlarmTypeModel {
    private String name;
    private boolean select;

    public AlarmTypeModel(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
