package com.huawei.speakersdk.login;

public class LoginParams {
    private String userId;
    private Object sessionBytes;
    private Object scope;
    private Object refreshToken;
    private String managerAccessToken;
    private Object idToken;
    private String accessToken;
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public void setIdToken(Object idToken) { this.idToken = idToken; }
    public void setManagerAccessToken(String managerAccessToken) { this.managerAccessToken = managerAccessToken; }
    public void setRefreshToken(Object refreshToken) { this.refreshToken = refreshToken; }
    public void setScope(Object scope) { this.scope = scope; }
    public void setSessionBytes(Object sessionBytes) { this.sessionBytes = sessionBytes; }
    public void setUserId(String userId) { this.userId = userId; }
}
