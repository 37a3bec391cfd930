package com.bradevio.cbc.model;

public class VIoTCbcUploadUrlModel {
    private String msg;
    private com.bradevio.cbc.model.VIoTCbcUploadUrlModel.Data data;
    private int code;
    public int getCode() { return code; }
    public com.bradevio.cbc.model.VIoTCbcUploadUrlModel.Data getData() { return data; }
    public String getMsg() { return msg; }

    public static class Data {
        private String url;
        private String id;
        public String getId() { return id; }
        public String getUrl() { return url; }
    }
}
