/*
 * Result type passed to getRealtimeBroadcastDeviceList listeners: an NHEBaseModel whose data holds
 * a BeanData with a list of DeviceList entries. It has the same shape as the group-device model,
 * but each entry carries an int status and has no id or bmsDid.
 */
package com.bradevio.cbc.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

public class VIoTCbcRealtimeDeviceListModel extends NHEBaseModel {
    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        private List<DeviceList> deviceList;

        public List<DeviceList> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<DeviceList> deviceList) {
            this.deviceList = deviceList;
        }
    }

    public static class DeviceList {
        private String cameraName;
        private String deviceId;
        private String esdDid;
        /**
         * status is a primitive int, so an entry whose status was never set reads as 0; no meaning
         * is given to its values here.
         */
        private int status;

        public String getCameraName() {
            return cameraName;
        }

        public void setCameraName(String cameraName) {
            this.cameraName = cameraName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getEsdDid() {
            return esdDid;
        }

        public void setEsdDid(String esdDid) {
            this.esdDid = esdDid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
