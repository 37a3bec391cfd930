/*
 * Describes one box product through public fields: price strings, flags, shop and image data, a
 * single SkuInfo, and a list of UnionListInfo entries linking the box to other products. Every
 * type here implements Serializable, so the whole graph can go through Java serialization.
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxInfoResp implements Serializable {

    public String id;
    public String product_name;
    public String line_price;
    public String price;
    public String making_id;
    public String is_print;
    public String is_allow_discount;
    public String is_allow_change_price;
    public String shop_id;
    public String spu_type;
    public String image_url;
    public SkuInfo sku;
    public String is_description;
    public String introduce;
    public ArrayList<UnionListInfo> union_list;

    public static class SkuInfo implements Serializable {

        public String id;
        public String product_spu_id;
        public String spec_string;
        public String price;
        public String cost;
        public String box_id;
        public String box_num;
        public String spec_id;
    }

    public static class UnionListInfo implements Serializable {

        public String product_spu_id;
        public String box_id;
        public String number;
        public String product_name;
        public String specString;
        /**
         * Unlike the other ids in this file, this one is an int, so an unset value reads as 0.
         */
        public int id;
    }
}
