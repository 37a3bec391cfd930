package com.huawei.speakersdk.login;

public class LoginManager2 {
    private String sessionId;
    private boolean connected;
    private boolean tokenValid;
    private boolean loggedIn;
    private boolean enabled;
    private boolean dataReady;
    private Object userId;
    private Object sessionBytes;
    private Object scope;
    private Object refreshToken;
    private Object idToken;
    private com.huawei.speakersdk.login.BooleanCallback finishCallback;
    private Object dataCallback;
    private com.huawei.speakersdk.login.AgreementCallback agreementCallback;
    private String accessToken;
    public void clearLoginData() {}
    public String getAccessToken() { return accessToken; }
    public com.huawei.speakersdk.login.AgreementCallback getAgreementCallback() { return agreementCallback; }
    public Object getDataCallback() { return dataCallback; }
    public com.huawei.speakersdk.login.BooleanCallback getFinishCallback() { return finishCallback; }
    public Object getIdToken() { return idToken; }
    public Object getRefreshToken() { return refreshToken; }
    public Object getScope() { return scope; }
    public Object getSessionBytes() { return sessionBytes; }
    public Object getUserId() { return userId; }
    public boolean isDataReady() { return dataReady; }
    public boolean isEnabled() { return enabled; }
    public boolean isLoggedIn() { return loggedIn; }
    public boolean isTokenValid() { return tokenValid; }
    public void refreshAccessToken(android.app.Activity arg0, Object arg1) {}
    public void setAgreementCallback(com.huawei.speakersdk.login.AgreementCallback agreementCallback) { this.agreementCallback = agreementCallback; }
    public void setConnected(boolean connected) { this.connected = connected; }
    public void setDataCallback(com.huawei.speakersdk.login.LoginDataCallback dataCallback) { this.dataCallback = dataCallback; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setIdToken(String idToken) { this.idToken = idToken; }
    public void setLoggedIn(boolean loggedIn) { this.loggedIn = loggedIn; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public void setScope(String scope) { this.scope = scope; }
    public void setSessionBytes(byte[] sessionBytes) { this.sessionBytes = sessionBytes; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setTokenValid(boolean tokenValid) { this.tokenValid = tokenValid; }
    public void setUserId(String userId) { this.userId = userId; }
    public void signIn(com.huawei.speakersdk.login.LoginActivity arg0, Object arg1, Object arg2) {}
    private static com.huawei.speakersdk.login.LoginManager2 instance;
    public static synchronized com.huawei.speakersdk.login.LoginManager2 getInstance() { if (instance == null) instance = new com.huawei.speakersdk.login.LoginManager2(); return instance; }
}
