package com.bradevio.clsdk.console;

public class CLXSessionConsoleDataSourceGb {
    private String unifiledId;
    private String token;
    private String productKey;
    private String password;
    private String account;
    public String getAccount() { return account; }
    public String getPassword() { return password; }
    public String getProductKey() { return productKey; }
    public String getToken() { return token; }
    public String getUnifiledId() { return unifiledId; }
}
