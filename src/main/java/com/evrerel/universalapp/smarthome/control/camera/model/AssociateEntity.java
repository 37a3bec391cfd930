/*
 * Holds one order-to-package association record: an order id, a package id, an order phone and an
 * integer disassociation status. It offers plain getters and setters with no validation. The
 * status is a primitive int, so it reads 0 until set, and the string fields read null. toString
 * prints the order id, package id and status.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

public class AssociateEntity {
    private String orderId;
    private String packageId;
    private int    disassocStatus;
    private String orderPhone;

    public int getDisassocStatus() {
        return disassocStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderPhone()
    {
        return orderPhone;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setDisassocStatus(int disassocStatus) {
        this.disassocStatus = disassocStatus;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPhone(String orderPhone) {
        this.orderPhone = orderPhone;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public String toString() {
        return "AssociateEntity{" +
                "orderId='" + orderId + '\'' +
                ", packageId='" + packageId + '\'' +
                ", disassocStatus=" + disassocStatus +
                '}';
    }
}
