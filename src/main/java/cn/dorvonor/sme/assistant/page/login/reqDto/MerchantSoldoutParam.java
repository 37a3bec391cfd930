package cn.dorvonor.sme.assistant.page.login.reqDto;

/**
 * Identifies the account whose cancellation is checked or revoked: user name and shop id.
 */
public class MerchantSoldoutParam {
    private String username;
    private String shopId;

    public MerchantSoldoutParam(String username, String shopId) {
        this.username = username;
        this.shopId = shopId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
