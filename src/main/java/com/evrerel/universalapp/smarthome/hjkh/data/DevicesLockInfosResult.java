/*
 * Models a response with a code, a message and a data payload. The payload, DevicesLockInfos,
 * holds two lists: one of DeviceConfigInfos and one of DevicesLockInfo. The payload's getter and
 * setter are named getDevicesLockInfo and setDevicesLockInfo, although the field itself is data.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class DevicesLockInfosResult {
    private String code;

    private String message;

    private DevicesLockInfos data;

    /**
     * This is an inner, non-static class, so creating one with new needs an enclosing
     * DevicesLockInfosResult instance, as in result.new DevicesLockInfos().
     */
    public class DevicesLockInfos {

        private List<DeviceConfigInfos> deviceConfigInfos;

        private List<DevicesLockInfo> devicesLockInfos;

        public List<DeviceConfigInfos> getDeviceConfigInfos() {
            return deviceConfigInfos;
        }

        public List<DevicesLockInfo> getDevicesLockInfos() {
            return devicesLockInfos;
        }

        public void setDeviceConfigInfos(List<DeviceConfigInfos> deviceConfigInfos) {
            this.deviceConfigInfos = deviceConfigInfos;
        }

        public void setDevicesLockInfos(List<DevicesLockInfo> devicesLockInfos) {
            this.devicesLockInfos = devicesLockInfos;
        }
    }

    public String getCode() {
        return code;
    }

    public DevicesLockInfos getDevicesLockInfo() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevicesLockInfo(DevicesLockInfos data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
