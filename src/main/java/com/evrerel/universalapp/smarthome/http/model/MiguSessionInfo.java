package com.evrerel.universalapp.smarthome.http.model;

/**
 * The music platform session handed to its player page: the access token fills ${sessionId}.
 */
public class MiguSessionInfo {

    private String accessToken;

    public MiguSessionInfo() {
    }

    public MiguSessionInfo(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
