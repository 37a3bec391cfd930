/*
 * Groups mobile, password, shop id and app id as four strings. The only constructor takes all
 * four, so none can be skipped when an instance is made, though any may be null and setters can
 * replace them later.
 */
package cn.dorvonor.sme.assistant.page.login.reqDto;

public class MerchantSoldoutMobileParam {
    private String mobile;
    private String password;
    private String shopId;
    private String appAppid;

    public MerchantSoldoutMobileParam(String mobile, String password, String shopId,String appAppid) {
        this.mobile = mobile;
        this.password = password;
        this.shopId = shopId;
        this.appAppid = appAppid;
    }

    public String getAppAppid() {
        return appAppid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getShopId() {
        return shopId;
    }

    public void setAppAppid(String appAppid) {
        this.appAppid = appAppid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
