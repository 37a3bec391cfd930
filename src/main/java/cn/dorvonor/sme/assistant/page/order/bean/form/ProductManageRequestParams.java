/*
 * Mutable bean carrying shop id, category id, category filter type and product name strings for a
 * product-management request; it has no logic, and every field stays null until its setter runs.
 */
package cn.dorvonor.sme.assistant.page.order.bean.form;

public class ProductManageRequestParams {
    private String cateFilterType;
    private String cateId;
    /**
     * The one field this bean has beyond ProductRequestParams.
     */
    private String productName;
    private String shopId;

    public String getCateFilterType() {
        return this.cateFilterType;
    }

    public String getCateId() {
        return this.cateId;
    }

    public String getProductName() {
        return this.productName;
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

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
