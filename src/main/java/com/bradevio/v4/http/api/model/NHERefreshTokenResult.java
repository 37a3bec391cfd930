package com.bradevio.v4.http.api.model;

/** A new access token issued for a refresh token. */
public class NHERefreshTokenResult extends NHEBaseModel {
    private BeanData data;
    public BeanData getData() { return data; }

    public static class BeanData {
        private String accessToken;
        public String getAccessToken() { return accessToken; }
    }
}
