/*
 * Carries the details of one order: its area, block and block name, the ordered items as a list of
 * ProductDataParams, amounts, counts and status codes. Each field is set on its own through a
 * setter with no validation and no link to the others, so totals are not recomputed when the
 * product list changes.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import cn.dorvonor.sme.assistant.page.order.bean.form.ProductDataParams;

import java.util.List;

public class OrderDetailInfo {

    /**
     * Order status codes run from 0 to 4; orderStatus is a plain int that defaults to 0, so a new
     * instance reads as ORDER_STATUS_UNDONE until setOrderStatus is called.
     */
    public static final int ORDER_STATUS_UNDONE = 0;
    public static final int ORDER_STATUS_FINISH = 1;
    public static final int ORDER_STATUS_MERCHANT_CANCEL = 2;
    public static final int ORDER_STATUS_USER_CANCEL = 3;
    public static final int ORDER_STATUS_GROUP = 4;

    private String areaId;
    /**
     * areaBlockId is a String here while OpenInfo keeps it as an Integer, so moving the value
     * between the two classes needs a conversion such as String.valueOf.
     */
    private String areaBlockId;
    private String blockName;
    /**
     * count is a float, so a fractional quantity like 1.5 fits; count and totalPrice start at 0
     * rather than null.
     */
    private float count = 0;
    private double totalPrice = 0;
    private String time;
    private List<ProductDataParams> productDataList;
    private String remark;
    private int orderStatus;
    private int type;
    /**
     * memberInfoId and peopleCount are primitive ints; passing a null Integer to their setters,
     * such as an unset OpenInfo value, unboxes it and throws NullPointerException.
     */
    private int memberInfoId;
    private int peopleCount;
    private String orderNumber;
    /**
     * orderAmount is kept apart from totalPrice, and neither setter updates the other.
     */
    private double orderAmount;
    private String changePriceOrigin;


    public String getAreaBlockId() {
        return areaBlockId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getChangePriceOrigin() {
        return changePriceOrigin;
    }

    public float getCount() {
        return count;
    }

    public int getMemberInfoId() {
        return memberInfoId;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    /**
     * Returns the stored list, not a copy, and gives null if it was never set.
     */
    public List<ProductDataParams> getProductDataList() {
        return productDataList;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getType() {
        return type;
    }

    public void setAreaBlockId(String areaBlockId) {
        this.areaBlockId = areaBlockId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setChangePriceOrigin(String changePriceOrigin) {
        this.changePriceOrigin = changePriceOrigin;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public void setMemberInfoId(int memberInfoId) {
        this.memberInfoId = memberInfoId;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public void setProductDataList(List<ProductDataParams> productDataList) {
        this.productDataList = productDataList;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setType(int type) {
        this.type = type;
    }
}
