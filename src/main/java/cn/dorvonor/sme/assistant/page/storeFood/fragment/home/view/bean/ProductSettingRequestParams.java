/*
 * Holds the shop id, a list of SPU id strings and a type string, set and read through plain
 * accessors with no checks.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean;

import java.util.List;

public class ProductSettingRequestParams {

    /**
     * shopId : 1
     * spuId : ["1","2"]
     * type : 1
     */

    private String shopId;
    private List<String> spuId;
    private String type;

    public String getShopId() {
        return shopId;
    }

    public List<String> getSpuId() {
        return spuId;
    }

    public String getType() {
        return type;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * The given list reference is stored as is, so later changes to it by the caller show up here.
     */
    public void setSpuId(List<String> spuId) {
        this.spuId = spuId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
