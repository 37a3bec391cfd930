/*
 * Serializable bean holding the values of a table request: area and block ids and names, the block
 * open id, lock and member ids, merchant and shop ids, order id and amount, people count, remark,
 * spu id and status. It has no logic, and each getter returns exactly what its setter stored.
 * Reference fields start as null and the int fields as 0, so a reader can't tell an unset int from
 * a real zero.
 */
package cn.dorvonor.sme.assistant.page.order.bean.form;

import java.io.Serializable;

public class TableRequestParams implements Serializable {
    private String areaBlockId;
    private String areaId;
    private String areaName;
    private String blockName;
    private String blockOpenId;
    /**
     * Unlike the string ids, lockId and memberInfoId are ints and default to 0.
     */
    private int lockId;
    private int memberInfoId;
    private String merchantId;
    /**
     * Boxed Double, so a missing amount stays null rather than 0.0; unboxing getOrderAmount() into
     * a double while it is unset throws NullPointerException.
     */
    private Double orderAmount;
    private String orderId;
    private int peopleCount;
    private String remark;
    private String shopId;
    private String spuId;
    /**
     * A plain int with no range checked here; it reads 0 until set.
     */
    private int status;

    public String getAreaBlockId() {
        return this.areaBlockId;
    }

    public String getAreaId() {
        return this.areaId;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public String getBlockName() {
        return this.blockName;
    }

    public String getBlockOpenId() {
        return this.blockOpenId;
    }

    public int getLockId() {
        return this.lockId;
    }

    public int getMemberInfoId() {
        return this.memberInfoId;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public Double getOrderAmount() {
        return this.orderAmount;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public int getPeopleCount() {
        return this.peopleCount;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getShopId() {
        return this.shopId;
    }

    public String getSpuId() {
        return this.spuId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setAreaBlockId(String areaBlockId) {
        this.areaBlockId = areaBlockId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setBlockOpenId(String blockOpenId) {
        this.blockOpenId = blockOpenId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public void setMemberInfoId(int memberInfoId) {
        this.memberInfoId = memberInfoId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
