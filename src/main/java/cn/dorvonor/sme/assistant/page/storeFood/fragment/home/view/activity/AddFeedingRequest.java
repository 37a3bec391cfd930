/*
 * Groups the fields of one request as plain mutable values, read and written only through the
 * matching getters and setters, with no checks or defaults. Every scalar is a String, including
 * prices and is-prefixed flags, so callers format and parse them themselves. The one list holds
 * FeedingInfoResp.ListInfo entries.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

import cn.dorvonor.sme.assistant.page.storeFood.api.FeedingInfoResp;

import java.util.List;

public class AddFeedingRequest {

    /**
     * Snake_case names are kept as they stand; if the object is serialized by field name, renaming
     * any of them changes the key that is produced.
     */
    private String cost_price;
    private String group_id;
    private String id;
    /**
     * Flag fields like this one are Strings, so whatever text the caller sets is kept unchanged;
     * no boolean conversion happens here.
     */
    private String is_allow_discount;
    private String is_change_price;
    private String is_print;
    private String member_price;
    private String name;
    private String price;
    private String sale_status;
    /**
     * A single String, not a list; if several ids are needed, the caller must join them before
     * setting this field.
     */
    private String spu_ids;
    /**
     * Starts as null; setUse_list stores the caller's list reference directly, so later changes to
     * that list show through getUse_list.
     */
    private List<FeedingInfoResp.ListInfo> use_list;

    public String getCost_price() {
        return cost_price;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getId() {
        return id;
    }

    public String getIs_allow_discount() {
        return is_allow_discount;
    }

    public String getIs_change_price() {
        return is_change_price;
    }

    public String getIs_print() {
        return is_print;
    }

    public String getMember_price() {
        return member_price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSale_status() {
        return sale_status;
    }

    public String getSpu_ids() {
        return spu_ids;
    }

    public List getUse_list() {
        return use_list;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_allow_discount(String is_allow_discount) {
        this.is_allow_discount = is_allow_discount;
    }

    public void setIs_change_price(String is_change_price) {
        this.is_change_price = is_change_price;
    }

    public void setIs_print(String is_print) {
        this.is_print = is_print;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSale_status(String sale_status) {
        this.sale_status = sale_status;
    }

    public void setSpu_ids(String spu_ids) {
        this.spu_ids = spu_ids;
    }

    public void setUse_list(List use_list) {
        this.use_list = use_list;
    }
}
