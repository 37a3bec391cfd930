package com.bradevio.clhttpclient.api.model;

public class ShareOrgBranch {
    private java.util.List<Object> data;
    public java.util.List<Object> getData() { return data; }
}
