/*
 * Carries a message made of an int type code, a status and optional data such as cached
 * ProductDataParams, ids and total price text. It has no constructor arguments, so a sender
 * creates it empty and fills only the fields it needs. Unset strings and the list stay null, and
 * both ints stay 0.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import cn.dorvonor.sme.assistant.page.order.bean.form.ProductDataParams;

import java.util.List;

public class MessageEvent {
    /**
     * Codes for the type field, written in hex but equal to the small ints 1 to 5.
     */
    public static final int REFRESH_PRODUCT_NUMBER = 0x01;
    public static final int HIDE_SELECT_PRODUCT_LIST = 0x02;
    public static final int HIDE_CLEAR_SELECT_PRODUCT = 0x03;
    //提醒
    public static final int REMID = 0x03;
    public static final int RELOAD_PRODUCT_STATUS = 0x04;
    public static final int SELECT_REFRESH_PRODUCT_NUMBER = 0x05;

    // 消息的内容
    private int type;
    private int status;
    /**
     * cacheData holds the caller's list reference, not a copy, so later changes to that list show
     * through getCacheData.
     */
    private List<ProductDataParams> cacheData;
    private String areaId;
    private String cateId;

    private String productId;
    private String totalPrice;
    private String totalDes;
    private String orderId;

    public String getAreaId() {
        return areaId;
    }

    public List<ProductDataParams> getCacheData() {
        return cacheData;
    }

    public String getCateId() {
        return cateId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getStatus() {
        return status;
    }

    public String getTotalDes() {
        return totalDes;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public int getType() {
        return type;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCacheData(List<ProductDataParams> cacheData) {
        this.cacheData = cacheData;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalDes(String totalDes) {
        this.totalDes = totalDes;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setType(int type) {
        this.type = type;
    }
}
