package com.bradevio.cldevicedata;

/**
 * Clip request values. startTime and endTime are not checked against each other, so an end before
 * the start is kept.
 */
public class VIoTMakeClipParams {

    public int did;
    public long startTime;
    public long endTime;
    public String fileName;
    public String deviceId;
    public boolean sync;

    /**
     * 参数 sync是否同步
     */
    public VIoTMakeClipParams() {
        // sync is true unless setSync(false) is called. All other fields start at 0 or null.
        sync = true;
    }

    /**
     * 获取 设备ID
     *
     * @return Value of 设备ID
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 获取 设备id
     *
     * @return Value of 设备id
     */
    public int getDid() {return did;}

    /**
     * 获取 结束时间
     *
     * @return Value of 结束时间
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * 获取 文件名称
     *
     * @return Value of 文件名称
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 获取 开始时间
     *
     * @return Value of 开始时间
     */
    public long getStartTime() {
        return startTime;
    }

    public boolean isSync() {
        return sync;
    }

    /**
     * 设置 设备ID
     *
     * @param deviceId 设备ID
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置 设备id
     *
     * @param did 设备id
     */
    public void setDid(int did) {
        this.did = did;
    }

    /**
     * 设置 结束时间
     *
     * @param endTime 结束时间
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 设置 文件名称
     *
     * @param fileName 文件名称
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 设置 开始时间
     *
     * @param startTime 开始时间
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
