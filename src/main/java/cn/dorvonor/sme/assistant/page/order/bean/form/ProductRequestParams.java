/*
 * Mutable bean holding shop id, category id and category filter type strings for a product
 * request; it has no logic, and every field stays null until its setter runs.
 */
package cn.dorvonor.sme.assistant.page.order.bean.form;

public class ProductRequestParams {
    private String cateFilterType;
    private String cateId;
    private String shopId;

    public String getCateFilterType() {
        return this.cateFilterType;
    }

    public String getCateId() {
        return this.cateId;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setCateFilterType(String cateFilterType) {
        this.cateFilterType = cateFilterType;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
