package com.bradevio.clhttpclient.api.model;

public class SMBGetStoreResult {
    private com.bradevio.clhttpclient.api.model.SMBStoreInfo data;
    public com.bradevio.clhttpclient.api.model.SMBStoreInfo getData() { return data; }
}
