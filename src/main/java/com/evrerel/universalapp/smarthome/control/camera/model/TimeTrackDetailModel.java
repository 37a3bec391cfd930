/*
 * Serializable description of one package: its id, name, description and type, an original and a
 * special price, an order id, a period, start and end times, a status and a nested renew model. It
 * only stores and returns what callers set, with no validation, so the start and end strings and
 * the two prices are never cross-checked.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

public class TimeTrackDetailModel implements Serializable {

    private String packageId;
    private String packageDesc;
    private String packageName;
    private int packageType;
    /**
     * Both prices are floats, so a value such as 9.9 is held only approximately; the getters
     * return the stored value unrounded.
     */
    private float orignalPrice;
    private float specialPrice;
    private String orderId;
    private long period;
    private String startTime;
    private String endTime;
    /**
     * Starts at -1 rather than 0, so an object whose status was never set can be told apart from
     * one explicitly set to 0.
     */
    private int packageStatus = -1;
    /**
     * Held by reference: setRenew stores the given object and getRenew returns that same object.
     * Java serialization of this model succeeds only if this field is null or itself serializable.
     */
    private TimeTrackDetailRenewModel renew;

    public String getEndTime() {
        return endTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getOrignalPrice() {
        return orignalPrice;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPackageStatus() {
        return packageStatus;
    }

    public int getPackageType() {
        return packageType;
    }

    public long getPeriod() {
        return period;
    }

    public TimeTrackDetailRenewModel getRenew() {
        return renew;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrignalPrice(float orignalPrice) {
        this.orignalPrice = orignalPrice;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setRenew(TimeTrackDetailRenewModel renew) {
        this.renew = renew;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
