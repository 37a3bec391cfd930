package com.huawei.speakersdk.netconfig.modle;

public class DeviceProduct {
    private Object specId;
    private String productId;
    private Object effective;
    public Object getEffective() { return effective; }
    public String getProductId() { return productId; }
    public Object getSpecId() { return specId; }
}
