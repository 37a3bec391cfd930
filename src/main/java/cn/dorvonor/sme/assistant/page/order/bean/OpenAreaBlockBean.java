/*
 * Holds one record with the ids of a block, area, shop, merchant and lock, a people count and
 * limit, a status, a remark and a member's contact and profile fields. Unlike the other beans
 * here, it has no @JSONField annotations and does not implement Serializable. Any JSON binding
 * therefore relies on the property names given by its getters and setters.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

public class OpenAreaBlockBean {
    /**
     * areaId is an Integer here, while BlockInfo keeps areaId and AreaInfo keeps id as Strings.
     * lockId is a boxed Integer here but a primitive int in BlockInfo. Moving values between these
     * classes needs a conversion and a null check.
     */
    private Integer areaBlockId;
    private Integer areaId;
    private Integer blockMaxCount;
    private String cellphone;
    private String headImg;
    private Integer id;
    private String levelName;
    private Integer lockId;
    /**
     * memberInfoId is a String, while the other ids in this class are Integer.
     */
    private String memberInfoId;
    private Integer merchantId;
    private String nickname;
    private String openName;
    private Integer peopleCount;
    private String remark;
    private Integer shopId;
    /**
     * Every field is boxed, so an unset status or count is null rather than 0.
     */
    private Integer status;

    public Integer getAreaBlockId() {
        return areaBlockId;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public Integer getBlockMaxCount() {
        return blockMaxCount;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public Integer getId() {
        return id;
    }

    public String getLevelName() {
        return levelName;
    }

    public Integer getLockId() {
        return lockId;
    }

    public String getMemberInfoId() {
        return memberInfoId;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenName() {
        return openName;
    }

    public Integer getPeopleCount() {
        return peopleCount;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getShopId() {
        return shopId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAreaBlockId(Integer areaBlockId) {
        this.areaBlockId = areaBlockId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public void setBlockMaxCount(Integer blockMaxCount) {
        this.blockMaxCount = blockMaxCount;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLockId(Integer lockId) {
        this.lockId = lockId;
    }

    public void setMemberInfoId(String memberInfoId) {
        this.memberInfoId = memberInfoId;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


}
