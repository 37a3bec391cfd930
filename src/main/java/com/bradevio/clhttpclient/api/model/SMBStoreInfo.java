package com.bradevio.clhttpclient.api.model;

public class SMBStoreInfo {
    private String tagChain;
    private String storeName;
    private String storeId;
    private Object parentId;
    private Object childcount;
    private java.util.List<com.bradevio.clhttpclient.api.model.SMBStoreInfo> child;
    public java.util.List<com.bradevio.clhttpclient.api.model.SMBStoreInfo> getChild() { return child; }
    public Object getChildcount() { return childcount; }
    public Object getParentId() { return parentId; }
    public String getStoreId() { return storeId; }
    public String getStoreName() { return storeName; }
    public String getTagChain() { return tagChain; }
}
