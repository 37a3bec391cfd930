package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One day's group of a security device's log: how many days back it lies (groupValue), its date
 * (group, as formatted by the adapter) and the abnormal and normal records of that day, paired by
 * position.
 */
public class PublicDeviceLogcatEntity implements Serializable {

    private int groupValue;
    private String group;
    private List<DeviceHistoryInfo> abnormalList;
    private List<DeviceHistoryInfo> normalList;

    public PublicDeviceLogcatEntity(int groupValue, String group, List<DeviceHistoryInfo> abnormalList, List<DeviceHistoryInfo> normalList) {
        this.groupValue = groupValue;
        this.group = group;
        this.abnormalList = abnormalList;
        this.normalList = normalList;
    }

    public int getGroupValue() {
        return groupValue;
    }

    public String getGroup() {
        return group;
    }

    public List<DeviceHistoryInfo> getAbnormalList() {
        return abnormalList;
    }

    public List<DeviceHistoryInfo> getNormalList() {
        return normalList;
    }
}
