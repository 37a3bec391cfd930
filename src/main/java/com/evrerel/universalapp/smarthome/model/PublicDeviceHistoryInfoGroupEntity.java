/*
 * Groups device history records under one label, keeping the record list, a group name, an int
 * week offset and a millisecond timestamp. Both constructors replace the field defaults with their
 * arguments, and each field has a plain getter and setter.
 */
package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备告警历史信息项
 */
public class PublicDeviceHistoryInfoGroupEntity implements Serializable {

    /** 距离当前时间的间隔周 */
    private int apart;
    /** 分组内设备历史信息数据 */
    private List<DeviceHistoryInfo> deviceHistoryInfoList = new ArrayList<DeviceHistoryInfo>();
    /** 该组的组名 */
    private String groupName = "";
    /** 该组的时间戳 */
    private long groupTimeTampMs;

    public PublicDeviceHistoryInfoGroupEntity(int apart, String groupName, List<DeviceHistoryInfo> deviceHistoryInfoList) {
        // Delegates with a timestamp of 0, so groups built without a time still hold a defined
        // value.
        this(apart, groupName, deviceHistoryInfoList, 0l);
    }

    public PublicDeviceHistoryInfoGroupEntity(int apart, String groupName, List<DeviceHistoryInfo> deviceHistoryInfoList, long groupTimeTampMs) {
        this.apart = apart;
        this.groupName = groupName;
        // Keeps the caller's list reference in place of the empty list from the initializer, so a
        // null argument leaves the field null and later edits to the caller's list show in the
        // group; a null groupName likewise replaces the empty-string default.
        this.deviceHistoryInfoList = deviceHistoryInfoList;
        this.groupTimeTampMs = groupTimeTampMs;
    }

    public int getApart() {
        return apart;
    }

    public List<DeviceHistoryInfo> getDeviceHistoryInfoList() {
        return deviceHistoryInfoList;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getGroupTimeTampMs() {
        return groupTimeTampMs;
    }

    public void setApart(int apart) {
        this.apart = apart;
    }

    public void setDeviceHistoryInfoList(List<DeviceHistoryInfo> deviceHistoryInfoList) {
        this.deviceHistoryInfoList = deviceHistoryInfoList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTimeTampMs(long groupTimeTampMs) {
        this.groupTimeTampMs = groupTimeTampMs;
    }
}
