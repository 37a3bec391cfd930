/*
 * Result type passed to getBroadcastGroupDevice listeners: an NHEBaseModel whose data field holds
 * a BeanData that lists DeviceList entries, each made of string identifiers and a camera name. The
 * classes have only plain getters and setters, and data and deviceList stay null until set, so
 * callers must check both before iterating.
 */
package com.bradevio.cbc.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

public class VIoTCbcGroupDeviceListModel extends NHEBaseModel {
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

    /**
     * Each entry keeps id and deviceId as separate fields; nothing here relates them, and bmsDid
     * and esdDid are stored exactly as given.
     */
    public static class DeviceList {
        private String bmsDid;
        private String cameraName;
        private String deviceId;
        private String esdDid;
        private String id;

        public String getBmsDid() {
            return bmsDid;
        }

        public void setBmsDid(String bmsDid) {
            this.bmsDid = bmsDid;
        }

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
