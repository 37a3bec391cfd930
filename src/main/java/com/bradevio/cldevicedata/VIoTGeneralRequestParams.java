package com.bradevio.cldevicedata;

/**
 * Base parameters shared by several request classes. Its fields are public and can be set directly
 * as well as through the setters.
 */
public class VIoTGeneralRequestParams {
    public int cloudDid;
    public String deviceId;
    public int webcamDid;
    /**
     * Held as a string and never parsed here. The format is whatever the request builder expects.
     */
    public String timeZone;

    /**
     * 获取 参数 clouddid
     *
     * @return Value of 参数 clouddid
     */
    public int getCloudDid() {
        return cloudDid;
    }

    /**
     * 获取 参数 设备ID
     *
     * @return Value of 参数 设备id
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 获取 时区
     */
    public String getTimeZone() {
        return timeZone;
    }

    /**
     * 获取 参数 webcamid
     *
     * @return Value of 参数 webcamid
     */
    public int getWebcamDid() {
        return webcamDid;
    }

    /**
     * 设置 参数 clouddid
     *
     * @param cloudDid 参数 clouddid
     */
    public void setCloudDid(int cloudDid) {
        // Accepts any int; 0 is also the value before any call.
        this.cloudDid = cloudDid;
    }

    /**
     * 设置 设备Id
     *
     * @param deviceId 参数 设备Id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置 时区
     */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * 设置 参数 webcamid
     *
     * @param webcamDid 参数 webcamid
     */
    public void setWebcamDid(int webcamDid) {
        this.webcamDid = webcamDid;
    }


}
