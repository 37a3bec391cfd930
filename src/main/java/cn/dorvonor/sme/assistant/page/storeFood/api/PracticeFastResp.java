/*
 * Wraps a practice list in two levels. The outer object holds a ListBean, which holds the counts
 * group_num and practice_num as strings plus a list of ChildList rows. Each row carries names,
 * price, add-price types, ids and a use count, all as strings, together with an isAble flag and a
 * unionSpu string. Reaching the rows takes getList().getList(), and either level is null until it
 * is set.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import java.util.List;

public class PracticeFastResp {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * ListBean is a static nested class, so it can be created without an enclosing
     * PracticeFastResp.
     */
    public static class ListBean {

        /**
         * The counts are strings, so callers parse them before comparing or adding them.
         */
        private String group_num;
        private String practice_num;
        private List<ChildList> list;

        public String getGroup_num() {
            return group_num;
        }

        public void setGroup_num(String group_num) {
            this.group_num = group_num;
        }

        public String getPractice_num() {
            return practice_num;
        }

        public void setPractice_num(String practice_num) {
            this.practice_num = practice_num;
        }

        public List<ChildList> getList() {
            return list;
        }

        public void setList(List<ChildList> list) {
            this.list = list;
        }

        /**
         * ChildList is a static nested row type. Most of its fields are private behind accessors,
         * but unionSpu is also public, so it can be changed either directly or through
         * setUnionSpu.
         */
        public static class ChildList {

            private String shop_id;
            private String use_num;
            private String sort;
            /**
             * add_price_type and add_price_type_origin are separate fields. No setter copies one
             * into the other, so any link between them has to be kept by the caller.
             */
            private String add_price_type;
            private String id;
            private String is_delete;
            private String practise_name;
            private String group_name;
            /**
             * The price is text, so arithmetic needs parsing, and an unset price stays null.
             */
            private String price;
            private String merchant_id;
            private String product_practise_group_id;
            private String add_price_type_origin;
            /**
             * isAble is a local flag that no other field drives, and it starts as false. Its
             * accessors are named isAble and setAble, so bean-style tools see the property as
             * able.
             */
            private boolean isAble;
            public String unionSpu;
            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getUse_num() {
                return use_num;
            }

            public void setUse_num(String use_num) {
                this.use_num = use_num;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getAdd_price_type() {
                return add_price_type;
            }

            public void setAdd_price_type(String add_price_type) {
                this.add_price_type = add_price_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public String getPractise_name() {
                return practise_name;
            }

            public void setPractise_name(String practise_name) {
                this.practise_name = practise_name;
            }

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getProduct_practise_group_id() {
                return product_practise_group_id;
            }

            public void setProduct_practise_group_id(String product_practise_group_id) {
                this.product_practise_group_id = product_practise_group_id;
            }

            public boolean isAble() {
                return isAble;
            }

            public void setAble(boolean able) {
                isAble = able;
            }

            public String getAdd_price_type_origin() {
                return add_price_type_origin;
            }

            public void setAdd_price_type_origin(String add_price_type_origin) {
                this.add_price_type_origin = add_price_type_origin;
            }

            public String getUnionSpu() {
                return unionSpu;
            }

            public void setUnionSpu(String unionSpu) {
                this.unionSpu = unionSpu;
            }
        }
    }
}
