package com.bradevio.v4.http.api.model;

/**
 * The token that opens a device shared with the user ({"code":200,"data":{"token":"..."}}).
 */
public class NHESharedCameraDeviceResult extends NHEBaseModel {
    private BeanData data;

    public BeanData getData() { return data; }

    public void setData(BeanData data) { this.data = data; }

    public static class BeanData {
        private String token;

        public String getToken() { return token; }

        public void setToken(String token) { this.token = token; }
    }
}
