package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.List;

/**
 * Family-comes-home alarm setting of one member: on or off, and its time ranges.
 */
public class FamilyAlarmConfigEntity implements Serializable {
    private String person_id;
    private String person_name;
    private boolean enable;
    private List<FamilyAlarmTimeEntity> time;

    public String getPerson_id() {
        return person_id;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<FamilyAlarmTimeEntity> getTime() {
        return time;
    }

    public void setTime(List<FamilyAlarmTimeEntity> time) {
        this.time = time;
    }
}
