package com.bradevio.v4.http.api.model;

public class NHEDeviceAttachment {
    private com.bradevio.v4.http.api.model.NHEDeviceAttachment.Data data;
    public com.bradevio.v4.http.api.model.NHEDeviceAttachment.Data getData() { return data; }

    public static class BeanDevice {
        private String imei;
        private com.google.gson.JsonElement attachments;
        public com.google.gson.JsonElement getAttachments() { return attachments; }
        public String getImei() { return imei; }
    }

    public static class Data {
        private java.util.ArrayList<com.bradevio.v4.http.api.model.NHEDeviceAttachment.BeanDevice> devices;
        public java.util.ArrayList<com.bradevio.v4.http.api.model.NHEDeviceAttachment.BeanDevice> getDevices() { return devices; }
    }
}
