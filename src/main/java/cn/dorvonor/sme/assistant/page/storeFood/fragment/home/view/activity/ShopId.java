package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

/**
 * Body that names the shop, for the product category list.
 */
public class ShopId {
    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
