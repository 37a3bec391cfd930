package com.bradevio.clsdk.console;

public class CLXSessionConsoleDataSource {
    private Object unifiledId;
    private Object token;
    private Object password;
    private Object account;
    public Object getAccount() { return account; }
    public Object getPassword() { return password; }
    public Object getToken() { return token; }
    public Object getUnifiledId() { return unifiledId; }
}
