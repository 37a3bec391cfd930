package com.bradevio.v4.http.api.model;

public class NHERefreshTokenResult {
    private Object data;
    public Object getData() { return data; }

    public static class BeanData {
        private String accessToken;
        public String getAccessToken() { return accessToken; }
    }
}
