package com.bradevio.cldevicedata;

import org.json.JSONObject;

/**
 * Adds stream values to the shared request fields. Both times default to 0 and the strings to
 * null.
 */
public class VIoTMakeStreamParams extends VIoTGeneralRequestParams {
    public String deviceName;
    public String mode;

    public long startTime;

    public long endTime;

    /**
     * Defaults to null.
     */
    public JSONObject json;

    public String storeMode;

    /**
     * 获取 参数 设备名称
     *
     * @return Value of 参数 设备名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 获取 参数 终止时间
     *
     * @return Value of 参数 终止时间
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * 获取 参数 json
     *
     * @return Value of 参数 json
     */
    public JSONObject getJson() {
        return json;
    }

    /**
     * 获取 参数 模式
     *
     * @return Value of 参数 模式
     */
    public String getMode() {
        return mode;
    }

    /**
     * 获取 参数 开始时间
     *
     * @return Value of 参数 开始时间
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 获取 参数 store模式
     *
     * @return Value of 参数 store模式
     */
    public String getStoreMode() {
        return storeMode;
    }

    /**
     * 设置 参数 设备名称
     *
     * @param deviceName 参数 设备名称
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 设置 参数 终止时间
     *
     * @param endTime 参数 终止时间
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 设置 参数 json
     *
     * @param json 参数 json
     */
    public void setJson(JSONObject json) {
        // Stores the caller's JSONObject reference, so later puts on that object change these
        // parameters too.
        this.json = json;
    }

    /**
     * 设置 参数 模式
     *
     * @param mode 参数 模式
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * 设置 参数 开始时间
     *
     * @param startTime 参数 开始时间
     */
    public void setStartTime(long startTime) {
        // No check against endTime is made, so any pair of values is kept as given.
        this.startTime = startTime;
    }

    /**
     * 设置 参数 store模式
     *
     * @param storeMode 参数 store模式
     */
    public void setStoreMode(String storeMode) {
        this.storeMode = storeMode;
    }

}
