package com.bradevio.clhttpclient.api.model;

public class AccountInfo {
    private String userName;
    private String userId;
    private long uid;
    private String token;
    private String shortToken;
    private String phoneNumber;
    private String password;
    private String email;
    private String clientId;
    private String account;
    public String getAccount() { return account; }
    public String getClientId() { return clientId; }
    public String getEmail() { return email; }
    public String getPassword() { return password; }
    public String getPhoneNumber() { return phoneNumber; }
    public String getShortToken() { return shortToken; }
    public String getToken() { return token; }
    public long getUid() { return uid; }
    public String getUserId() { return userId; }
    public void setAccount(String account) { this.account = account; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public void setPassword(String password) { this.password = password; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public void setToken(String token) { this.token = token; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setShortToken(String shortToken) { this.shortToken = shortToken; }
    public void setUid(long uid) { this.uid = uid; }
    public void setUserId(String userId) { this.userId = userId; }
}
