/*
 * Describes one area as a fastjson-mapped bean with a string id, a display name, two numeric owner
 * ids and a sort value; it is the element type of the areaList in AreaBlockListData.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AreaInfo implements Serializable {

    @JSONField(name = "areaName")
    private String areaName;
    @JSONField(name = "id")
    private String id;
    /**
     * merchantId and shopId are Integer here but String in BlockInfo, so matching a block to its
     * area by these ids needs a conversion.
     */
    @JSONField(name = "merchantId")
    private Integer merchantId;
    @JSONField(name = "shopId")
    private Integer shopId;
    @JSONField(name = "sort")
    private Integer sort;

    public String getAreaName() {
        return areaName;
    }

    public String getId() {
        return id;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public Integer getShopId() {
        return shopId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
