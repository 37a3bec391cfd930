/*
 * Holds the fields for taking a dish back from an order: the area, the order and its detail line,
 * merchant and shop identifiers, a module tag that defaults to "eatIn", and the quantity to
 * return. The field names mix camelCase and snake_case, and the accessors keep each name as
 * written.
 */
package cn.dorvonor.sme.assistant.page.order.bean.form;

/**
 * 退菜物料
 */
public class OrderReturnDishRequestParams {

    private String areaId;
    /**
     * The quantity is a double, so a part amount such as 0.5 can be set. An unset count reads as
     * 0.0. No check stops a negative value or one larger than the quantity ordered.
     */
    private double count;
    private String merchant_id;
    /**
     * Every new instance starts as "eatIn" unless setModule is called.
     */
    private String module = "eatIn";
    private String orderDetailId;
    private String orderId;
    private String shop_id;

    public String getAreaId() {
        return areaId;
    }

    public double getCount() {
        return count;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getModule() {
        return module;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
