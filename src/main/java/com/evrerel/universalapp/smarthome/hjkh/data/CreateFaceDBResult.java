package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A face group answer: the new group's id.
 */
public class CreateFaceDBResult extends InnerBaseResult {
    private String group_id;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
