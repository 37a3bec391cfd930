/*
 * Holds the result of adding a feed group: an id plus a list of GroupInfo records. Each record
 * carries the group name, merchant, shop, sort and create and update times, all as strings. The
 * outer class only stores and returns its two fields, and GroupInfo is a plain getter and setter
 * record nested inside it.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import java.util.List;

public class AddFeedGroupResp {

    private String id;
    private List<GroupInfo> insertData;

    public String getId() {
        return id;
    }

    public List<GroupInfo> getInsertData() {
        return insertData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertData(List<GroupInfo> insertData) {
        this.insertData = insertData;
    }

    /**
     * GroupInfo is a non-static inner class, so every instance is bound to an enclosing
     * AddFeedGroupResp. Because its constructor is private, only code inside AddFeedGroupResp can
     * create one with new.
     */
    public class GroupInfo {

        private String create_time;
        private String group_name;
        private String id;
        private String merchant_id;
        private String shop_id;
        /**
         * Sort is kept as a String, so any numeric ordering needs the caller to parse it first.
         */
        private String sort;
        private String update_time;

        private GroupInfo() {
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getId() {
            return id;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getSort() {
            return sort;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
