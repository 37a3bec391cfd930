/*
 * Holds feeding management data: a sell_status flag block and a list of FeedInfo groups. Each
 * group has min and max counts, a repeat flag and a feeding_list of ListContent items. The
 * isSelect fields on groups and items carry selection state next to the data.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedManageResp implements Serializable {

    public SellStatusInfo sell_status;
    public ArrayList<FeedInfo> list;
    /**
     * SellStatusInfo is a non-static inner class, so serializing it also writes the enclosing
     * FeedManageResp instance.
     */
    public class SellStatusInfo implements Serializable {

        public String is_feeding_alone_sell;
    }

    public static class FeedInfo implements Serializable {

        /**
         * The counts are ints, so unset values read as 0 rather than null.
         */
        public int min_num;
        public int product_feeding_group_id;
        public String sort;
        public ArrayList<ListContent> feeding_list;
        public String group_name;
        public int max_num;
        public String is_allow_repeat;
        public int product_spu_id;
        public String id;
        public String is_delete;
        public String merchant_id;
        public int shop_id;
        public boolean isSelect;

        public ArrayList<ListContent> getFeeding_list() {
            return this.feeding_list;
        }

        public void setFeeding_list(ArrayList<ListContent> acc) {
            this.feeding_list = acc;
        }

        public static class ListContent implements Serializable {
            public String group_name;
            public String cost_price;
            public int id;
            public String sort;
            public String price;
            public int group_id;
            public String member_price;
            public String name;
            public boolean isSelect;
        }

    }
}
