/*
 * Login request that also names a shop. Four private String fields sit behind getters and setters
 * that store and return values unchanged, so any field is null until its setter runs.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class SelectShopLoginParam {
    private String appAPPid;
    private String mobile ;
    private String password ;
    private String shopId;

    public String getAppAPPid() {
        return appAPPid;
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

    public void setAppAPPid(String appAPPid) {
        this.appAPPid = appAPPid;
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
