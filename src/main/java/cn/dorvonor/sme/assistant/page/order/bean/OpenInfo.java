/*
 * Holds one table record as parsed from JSON by fastjson, with each field bound to its key through
 * @JSONField and exposed by plain getters and setters that do no checking or conversion. The
 * STATUS_ constants name integer status codes, but setStatus accepts any Integer, so nothing keeps
 * status within them. Because the class is Serializable, an instance can go through Java
 * serialization whole only if the objects in its list are serializable too.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class OpenInfo implements Serializable {
    /**
     * The constants run from -1 to 5; STATUS_ALL_TABLE is the only negative value, so it stays
     * apart from the codes 0 through 5 and is told from any of them by a simple comparison.
     */
    public static final int STATUS_ALL_TABLE = -1;
    public static final int STATUS_EMPTY_TABLE = 0;
    public static final int STATUS_WAIT_ORDER = 1;
    public static final int STATUS_WAIT_PLAY = 2;
    public static final int STATUS_RUSH_FOOD = 3;
    public static final int STATUS_WAIT_CLEAR = 4;
    public static final int STATUS_LOCK_TABLE = 5;

    @JSONField(name = "areaBlockId")
    private Integer areaBlockId;

    @JSONField(name = "areaId")
    private String areaId;

    @JSONField(name = "blockMaxCount")
    private Integer blockMaxCount;

    /**
     * createTime and updateTime stay as raw strings; nothing here parses them into dates, so their
     * format is whatever the JSON carries.
     */
    @JSONField(name = "createTime")
    private String createTime;

    @JSONField(name = "id")
    private String id;

    @JSONField(name = "isDelete")
    private Integer isDelete;

    @JSONField(name = "lockId")
    private Integer lockId;

    @JSONField(name = "memberInfoId")
    private Integer memberInfoId;

    @JSONField(name = "merchantId")
    private Integer merchantId;

    @JSONField(name = "openName")
    private String openName;

    /**
     * orderAmount is a Double, so an amount such as 12.5 is kept as binary floating point and sums
     * of several amounts may not come out exact.
     */
    @JSONField(name = "orderAmount")
    private Double orderAmount;

    @JSONField(name = "orderDetailUrl")
    private String orderDetailUrl;

    @JSONField(name = "orderId")
    private String orderId;

    @JSONField(name = "peopleCount")
    private Integer peopleCount;

    @JSONField(name = "remark")
    private String remark;

    @JSONField(name = "shopId")
    private Integer shopId;

    @JSONField(name = "sort")
    private Integer sort;

    /**
     * status is boxed, so it stays null when the JSON lacks the key, and comparing it with == to
     * an int constant then unboxes it and throws NullPointerException.
     */
    @JSONField(name = "status")
    private Integer status;

    /**
     * The element type is unknown, so callers can read entries only as Object and can add nothing
     * but null; which objects fastjson puts here depends on the JSON.
     */
    @JSONField(name = "unfinishedReserveList")
    private List<?> unfinishedReserveList;

    @JSONField(name = "updateTime")
    private String updateTime;

    public Integer getAreaBlockId() {
        return areaBlockId;
    }

    public String getAreaId() {
        return areaId;
    }

    public Integer getBlockMaxCount() {
        return blockMaxCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public Integer getLockId() {
        return lockId;
    }

    public Integer getMemberInfoId() {
        return memberInfoId;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public String getOpenName() {
        return openName;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }

    public String getOrderId() {
        return orderId;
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

    public Integer getSort() {
        return sort;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<?> getUnfinishedReserveList() {
        return unfinishedReserveList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAreaBlockId(Integer areaBlockId) {
        this.areaBlockId = areaBlockId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBlockMaxCount(Integer blockMaxCount) {
        this.blockMaxCount = blockMaxCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public void setLockId(Integer lockId) {
        this.lockId = lockId;
    }

    public void setMemberInfoId(Integer memberInfoId) {
        this.memberInfoId = memberInfoId;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public void setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderDetailUrl(String orderDetailUrl) {
        this.orderDetailUrl = orderDetailUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * Stores any Integer as given, including null or a value outside -1 to 5.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUnfinishedReserveList(List<?> unfinishedReserveList) {
        this.unfinishedReserveList = unfinishedReserveList;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
