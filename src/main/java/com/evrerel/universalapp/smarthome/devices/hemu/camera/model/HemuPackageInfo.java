/*
 * Carries one package record for a device keyed by macId, with packageType, an int status and
 * storageAttribution; the fields are public and also have getters and setters, so callers may read
 * or assign them either way.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

public class HemuPackageInfo {
    public String macId;
    public String packageType;//云存储套餐编码
    public int status;
    public String storageAttribution;
    /**
     * Leaves every string null and status at 0 until setters or direct field writes fill them in.
     */
    public HemuPackageInfo(){

    }

    public String getMacId() {
        return macId;
    }

    public String getPackageType() {
        return packageType;
    }

    public int getStatus() {
        return status;
    }

    public String getStorageAttribution() {
        return storageAttribution;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStorageAttribution(String storageAttribution) {
        this.storageAttribution = storageAttribution;
    }
}
