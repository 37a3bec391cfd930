package com.bradevio.clhttpclient.api.impl.account;

public class Account {
    public static com.bradevio.clhttpclient.api.protocol.account.IAccount createRequest(com.bradevio.clhttpclient.api.interfaces.IDns arg0) { return null; }
}
