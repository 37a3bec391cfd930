/*
 * Holds a response made of a code, a message, a total count, a list of configuration entries and a
 * list of DeviceBinded entries in data; every accessor stores and returns values unchanged.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class DeviceBindedResult {

    private String code;
    private String message;
    /**
     * totalCount is a separate field, not derived from the size of data, so the two can differ.
     */
    private int totalCount;

    private List<AppConfigEntity> configArray;
    private List<DeviceBinded> data;

    public String getCode() {
        return code;
    }

    public List<AppConfigEntity> getConfigArray() {
        return configArray;
    }

    public List<DeviceBinded> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfigArray(List<AppConfigEntity> configArray) {
        this.configArray = configArray;
    }

    public void setData(List<DeviceBinded> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
