/*
 * Describes one feeding item with public string fields for price, flags, group and shop data.
 * use_list names the products that use the item, as ListInfo entries.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedingInfoResp implements Serializable {

        public String is_allow_discount;
        public String img;
        public String product_feeding_group_id;
        public String sale_status;
        public String sort;
        public String area_id;
        public String member_price;
        public String is_print;
        public String feeding_name;
        public String cost_price;
        public String is_delete;
        public String merchant_id;
        public String group_sort;
        public String is_change_price;
        public String shop_id;
        public String id;
        public String price;
        public String group_name;
        public String group_id;
        public String use_num;
        public ArrayList<ListInfo> use_list;


        public static class ListInfo implements Serializable {
            /**
             * Fills in the name and ids and clears isSelect. False is already the field default,
             * so this line only makes the starting state explicit.
             */
            public ListInfo(String name, Integer spuId, Integer id) {
                this.product_name = name;
                this.product_spu_id = spuId;
                this.id = id;
                this.isSelect = false;
            }

            public ListInfo() {
            }

            public String product_name;
            /**
             * Boxed Integer ids can be null, unlike int, so unboxing them without a check can
             * throw a NullPointerException.
             */
            public Integer product_spu_id;
            public Integer id;
            public boolean isSelect;
        }

}
