/*
 * Collects the values for a table-opening request: area, block and merchant/shop identifiers, the
 * open id, a member id, the number of people, a free-text remark and a list of ReserveInfo
 * entries. Every member is a plain getter or setter, so no rule links the fields here, for example
 * between blockName and areaBlockId. peopleCount is a primitive, so it reads as 0 rather than null
 * when never set. Java serialization of an instance succeeds only if the list and every
 * ReserveInfo in it are themselves serializable.
 */
package cn.dorvonor.sme.assistant.page.order.bean.form;

import cn.dorvonor.sme.assistant.page.order.bean.ReserveInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <Pre>
 * 用于开台时向服务器发送请求的表单
 * </Pre>
 */
public class OpenRequestParams implements Serializable{

    private String areaBlockId;
    private String areaId;
    private String blockName;
    private String blockOpenId;
    private String memberInfoId;
    private String merchantId;
    /**
     * An unset count gives 0, so zero cannot be told apart from "not filled in". Any lower limit
     * must be checked by the caller.
     */
    private int peopleCount;
    private String remark;
    /**
     * The setter keeps the list it is given and the getter returns that same list. Later changes
     * the caller makes to the list show up in this object.
     */
    private List<ReserveInfo> reserveInfo;
    private String shopId;

    public String getAreaBlockId() {
        return areaBlockId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getBlockOpenId() {
        return blockOpenId;
    }

    public String getMemberInfoId() {
        return memberInfoId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public String getRemark() {
        return remark;
    }

    public List<ReserveInfo> getReserveInfo() {
        return reserveInfo;
    }

    public String getShopId() {
        return shopId;
    }

    public void setAreaBlockId(String areaBlockId) {
        this.areaBlockId = areaBlockId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setBlockOpenId(String blockOpenId) {
        this.blockOpenId = blockOpenId;
    }

    public void setMemberInfoId(String memberInfoId) {
        this.memberInfoId = memberInfoId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReserveInfo(List<ReserveInfo> reserveInfo) {
        this.reserveInfo = reserveInfo;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
