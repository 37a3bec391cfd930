package com.huawei.speakersdk.login;

/**
 * The login data handed to the speaker.
 */
public class LoginParams {
    private String userId;
    private byte[] sessionBytes;
    private String scope;
    private String refreshToken;
    private String managerAccessToken;
    private String idToken;
    private String accessToken;
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public byte[] getSessionBytes() { return sessionBytes; }
    public void setSessionBytes(byte[] sessionBytes) { this.sessionBytes = sessionBytes; }
    public String getScope() { return scope; }
    public void setScope(String scope) { this.scope = scope; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public String getManagerAccessToken() { return managerAccessToken; }
    public void setManagerAccessToken(String managerAccessToken) { this.managerAccessToken = managerAccessToken; }
    public String getIdToken() { return idToken; }
    public void setIdToken(String idToken) { this.idToken = idToken; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
}
