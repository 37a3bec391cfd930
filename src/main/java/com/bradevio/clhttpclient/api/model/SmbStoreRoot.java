package com.bradevio.clhttpclient.api.model;

public class SmbStoreRoot {
    private java.util.List<Object> extra;
    private java.util.List<Object> data;
    public java.util.List<Object> getData() { return data; }
    public java.util.List<Object> getExtra() { return extra; }
}
