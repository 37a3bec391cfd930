/*
 * Holds shop id, user name, shop name, a type, a Boolean isSoldout flag and a nested Soldout whose
 * detail fields are all strings. Every field starts null and, from outside, is read and written
 * only through plain getters and setters.
 */
package cn.dorvonor.sme.assistant.page.login.reqDto;

public class MerchantSoldout {

    private Integer type;
    private Integer shopId;
    private String username;
    private String shopName;
    private Boolean isSoldout;

    public Boolean getIsSoldout() {
        return isSoldout;
    }

    public Integer getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * Returns the nested MerchantSoldout.Soldout; inside this class the member class shadows the
     * package-level Soldout of the same name.
     */
    public Soldout getSoldout() {
        return soldout;
    }

    public Integer getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setIsSoldout(Boolean isSoldout) {
        this.isSoldout = isSoldout;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSoldout(Soldout soldout) {
        this.soldout = soldout;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public static class Soldout {
        public String soldoutRemark;
        public String agentId;
        public String mobile;
        public String notifyMobile;
        public String isRevoke;
        public String soldoutTime;
        public String id;
        public String isDelete;
        public String merchantId;
        public String shopId;
        public String isSoldout;
        public String merchantUserId;
        public String operateStatus;
        public String updateTime;
        public String createTime;
        public String operateType;
    }

    /**
     * Declared after the nested class, which Java allows; its position does not change
     * initialization, and it stays null until setSoldout.
     */
    private Soldout soldout;
}
