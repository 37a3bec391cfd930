/*
 * Holds an order submission: the table/block and open ids, the order id, selected goods ids, a
 * remark, a storage time, a payment flag, the product lines grouped in a map, and the count,
 * pack-fee, point and price totals. module starts as "eatIn" and is_template as "1". All other
 * fields start as null. No member here works out the totals from productData, so whoever fills the
 * object must keep the totals matching the lines. Because the totals are strings, no number is
 * checked or parsed.
 */
package cn.dorvonor.sme.assistant.page.order.bean.form;

import java.util.List;
import java.util.Map;

public class OrderRequestParams {

    private String areaBlockId;
    private String blockOpenId;
    private String checkGoodsIds;
    /**
     * Every new instance starts with the module "eatIn" until setModule changes it.
     */
    private String module = "eatIn";
    private String orderId;
    /**
     * Product lines are grouped under string keys, and each key holds a list. The map and its
     * lists are stored and returned by reference, so changes after setProductData are seen by
     * whoever reads this object later.
     */
    private Map<String,List<ProductDataParams>> productData;
    private String remark;
    private String storageTime;
    private String tableOrderingPayment;
    /**
     * The totals are free-form strings filled in by the caller. For example, two lines priced
     * "3.00" and "4.50" only give a totalPrice of "7.50" if the caller writes that value.
     */
    private String totalCount;
    private String totalPackFee;
    private String totalPoint;
    private String totalPrice;
    /**
     * Starts as "1" on each new instance, the same as the field of that name in the payment
     * request holder.
     */
    private String is_template = "1";

    public String getAreaBlockId() {
        return areaBlockId;
    }

    public String getBlockOpenId() {
        return blockOpenId;
    }

    public String getCheckGoodsIds() {
        return checkGoodsIds;
    }

    public String getIs_template() {
        return is_template;
    }

    public String getModule() {
        return module;
    }

    public String getOrderId() {
        return orderId;
    }

    public Map<String, List<ProductDataParams>> getProductData() {
        return productData;
    }

    public String getRemark() {
        return remark;
    }

    public String getStorageTime() {
        return storageTime;
    }

    public String getTableOrderingPayment() {
        return tableOrderingPayment;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPackFee() {
        return totalPackFee;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setAreaBlockId(String areaBlockId) {
        this.areaBlockId = areaBlockId;
    }

    public void setBlockOpenId(String blockOpenId) {
        this.blockOpenId = blockOpenId;
    }

    public void setCheckGoodsIds(String checkGoodsIds) {
        this.checkGoodsIds = checkGoodsIds;
    }

    public void setIs_template(String is_template) {
        this.is_template = is_template;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductData(Map<String, List<ProductDataParams>> productData) {
        this.productData = productData;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStorageTime(String storageTime) {
        this.storageTime = storageTime;
    }

    public void setTableOrderingPayment(String tableOrderingPayment) {
        this.tableOrderingPayment = tableOrderingPayment;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPackFee(String totalPackFee) {
        this.totalPackFee = totalPackFee;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
