package com.evrerel.universalapp.config.model;

/**
 * The "start_common" section of the app config: links of the platform's common pages.
 */
public class AppConfigCommonModel {
    private String hejiaqinShopUrl;
    private String customerServiceUrl;
    private String myOrder;

    public String getHejiaqinShopUrl() {
        return hejiaqinShopUrl;
    }

    public void setHejiaqinShopUrl(String hejiaqinShopUrl) {
        this.hejiaqinShopUrl = hejiaqinShopUrl;
    }

    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public void setCustomerServiceUrl(String customerServiceUrl) {
        this.customerServiceUrl = customerServiceUrl;
    }

    public String getMyOrder() {
        return myOrder;
    }

    public void setMyOrder(String myOrder) {
        this.myOrder = myOrder;
    }
}
