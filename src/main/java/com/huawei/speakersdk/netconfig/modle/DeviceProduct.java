package com.huawei.speakersdk.netconfig.modle;

/**
 * One speaker product of the SDK's configuration (cmccProductList).
 */
public class DeviceProduct {
    private String name;
    private String nameEn;
    private String productId;
    private String specId;
    private String snPrefix;
    private String effective;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNameEn() { return nameEn; }
    public void setNameEn(String nameEn) { this.nameEn = nameEn; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getSpecId() { return specId; }
    public void setSpecId(String specId) { this.specId = specId; }
    public String getSnPrefix() { return snPrefix; }
    public void setSnPrefix(String snPrefix) { this.snPrefix = snPrefix; }
    public String getEffective() { return effective; }
    public void setEffective(String effective) { this.effective = effective; }
}
