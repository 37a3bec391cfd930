/*
 * Holds practice management data: a list of ListBean groups, each with min and max counts and
 * child ChildBean options. Each option may list linked SPUs as UnionSpuObjBean entries. The
 * isSelect flags on groups, options and linked SPUs carry selection state next to the data.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import java.io.Serializable;
import java.util.ArrayList;

public class PracticeManageResp implements Serializable {

    public ArrayList<ListBean> list;

    public static class ListBean implements Serializable {
        public String id;
        public int isDelete;
        /**
         * shop_id and shopId are separate fields, as are merchant_id and merchantId. Nothing here
         * keeps the snake_case and camelCase copies equal, so code must read whichever one was
         * set.
         */
        public int shop_id;
        public int product_practise_group_id;
        public String groupName;
        public int merchant_id;
        public int sort;
        public int min_num;
        public int max_num;
        public int shopId;
        public int merchantId;
        public int product_spu_id;
        public ArrayList<ChildBean> child;
        public boolean isSelect;


        /**
         * Options keep linked SPUs in two ways, the unionSpu string and the unionSpuObj list.
         * Setting one does not update the other.
         */
        public static class ChildBean implements Serializable {
            public String name;
            public int id;
            public int sort;
            public String price;
            public int group_id;
            public String unionSpu;
            public ArrayList<UnionSpuObjBean> unionSpuObj;
            public String addPriceType;
            public int useNum;
            public String groupName;
            public boolean isSelect;

            /**
             * isSelect is public and also has accessors, so a direct write and setSelect change
             * the same field.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getUnionSpu() {
                return unionSpu;
            }

            public void setUnionSpu(String unionSpu) {
                this.unionSpu = unionSpu;
            }

            public ArrayList<UnionSpuObjBean> getUnionSpuObj() {
                return unionSpuObj;
            }

            public void setUnionSpuObj(ArrayList<UnionSpuObjBean> unionSpuObj) {
                this.unionSpuObj = unionSpuObj;
            }

            public String getAddPriceType() {
                return addPriceType;
            }

            public void setAddPriceType(String addPriceType) {
                this.addPriceType = addPriceType;
            }

            public int getUseNum() {
                return useNum;
            }

            public void setUseNum(int useNum) {
                this.useNum = useNum;
            }

            /**
             * id is a boxed Integer and may be null, while spuId is an int that defaults to 0.
             */
            public static class UnionSpuObjBean implements Serializable {
                public Integer id;
                public int spuId;
                public String spuName;
                public boolean isSelect;
            }
        }

        /**
         * Returns the stored list itself, so changes made through it alter this group. The list is
         * null until it is set.
         */
        public ArrayList<ChildBean> getChild() {
            return child;
        }
    }
}
