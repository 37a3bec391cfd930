/*
 * Describes one block within an area and is the element type of blockList in AreaBlockListData. It
 * holds counts, status codes, links, a list of OpenInfo entries and a list of unfinished
 * ReserveInfo entries. fastjson fills the annotated fields by their JSON keys. isCheck has no
 * annotation and is a public field that other code reads and writes directly. Apart from
 * getQrcodeNumber, which turns an empty value into an empty string, every accessor passes the
 * stored value through unchanged.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class BlockInfo implements Serializable {
    // 是否选中
    public boolean isCheck;
    @JSONField(name = "areaId")
    private String areaId;
    @JSONField(name = "areaName")
    private String areaName;
    @JSONField(name = "blockMaxCount")
    private Integer blockMaxCount;
    @JSONField(name = "blockName")
    private String blockName;
    @JSONField(name = "id")
    private String id;
    /**
     * lockId and status are primitive ints, so a missing key leaves them at 0 rather than null.
     * The other numeric fields are boxed Integers that stay null, and unboxing one of those into
     * an int throws NullPointerException.
     */
    @JSONField(name = "lockId")
    private int lockId;
    /**
     * merchantId and shopId are Strings here but Integer in AreaInfo, so comparing ids across the
     * two classes needs a conversion.
     */
    @JSONField(name = "merchantId")
    private String merchantId;
    @JSONField(name = "openCount")
    private Integer openCount;
    /**
     * orderDetailUrl and url are two separate links, stored as parsed; nothing here checks or
     * builds them.
     */
    @JSONField(name = "orderDetailUrl")
    private String orderDetailUrl;
    @JSONField(name = "peopleCount")
    private Integer peopleCount;
    @JSONField(name = "reminderStatus")
    private Integer reminderStatus;
    @JSONField(name = "status")
    private int status;
    @JSONField(name = "shopId")
    private String shopId;
    @JSONField(name = "sort")
    private Integer sort;
    @JSONField(name = "shopName")
    private String shopName;
    @JSONField(name = "url")
    private String url;
    /**
     * open and unfinishedReserveList are null when their keys are absent. Their getters return the
     * stored list itself, so changes made through a returned list show in this block.
     */
    @JSONField(name = "open")
    private List<OpenInfo> open;
    /**
     * Read through getQrcodeNumber, which never returns null.
     */
    @JSONField(name = "qrcodeNumber")
    private String qrcodeNumber;

    @JSONField(name = "unfinishedReserveList")
    private List<ReserveInfo> unfinishedReserveList;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public Integer getBlockMaxCount() {
        return blockMaxCount;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getId() {
        return id;
    }

    public int getLockId() {
        return lockId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public Integer getOpenCount() {
        return openCount;
    }

    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }

    public Integer getPeopleCount() {
        return peopleCount;
    }

    public Integer getReminderStatus() {
        return reminderStatus;
    }

    public String getShopId() {
        return shopId;
    }

    public Integer getSort() {
        return sort;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public List<OpenInfo> getOpen() {
        return open;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBlockMaxCount(Integer blockMaxCount) {
        this.blockMaxCount = blockMaxCount;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOpenCount(Integer openCount) {
        this.openCount = openCount;
    }

    public void setOrderDetailUrl(String orderDetailUrl) {
        this.orderDetailUrl = orderDetailUrl;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    public void setReminderStatus(Integer reminderStatus) {
        this.reminderStatus = reminderStatus;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOpen(List<OpenInfo> open) {
        this.open = open;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so both come back as "".
     * For example, a block parsed without a qrcodeNumber key yields "", while "A12" is returned as
     * it is.
     */
    public String getQrcodeNumber() {
        return TextUtils.isEmpty(qrcodeNumber) ? "" : qrcodeNumber;
    }

    public void setQrcodeNumber(String qrcodeNumber) {
        this.qrcodeNumber = qrcodeNumber;
    }

    public List<ReserveInfo> getUnfinishedReserveList() {
        return unfinishedReserveList;
    }

    public void setUnfinishedReserveList(List<ReserveInfo> unfinishedReserveList) {
        this.unfinishedReserveList = unfinishedReserveList;
    }
}
