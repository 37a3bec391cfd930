package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Request body for saving a product. The outer class and SpecListBean do not implement
 * Serializable; only the feeding and practise beans and their list beans do.
 */
public class ProductSaveRequestParams {

    /**
     * 商品分类id
     */
    public String productCategoryId;
    /**
     * 二级分类
     */
    public String productCategoryName;
    /**
     * 商品名称
     */
    public String productName;
    /**
     * 主图
     */
    public ArrayList<String> imageList;
    /**
     * 单位id
     */
    public int unit_id;
    /**
     * 单位名称
     */
    public String unitIdName;
    /**
     * 商品售价
     */
    public String price;
    /**
     * 商品划线价
     */
    public String line_price;
    /**
     * SPU标签id
     */
    public int makingId;
    /**
     * SPU标签
     */
    public String makingIdName;
    /**
     * 最低起购量
     */
    public String lowest_buy_number;
    /**
     * 递增步数
     */
    public int increase_step_number;
    /**
     * 仅在打包菜品时可售
     */
    public int is_only_in_package;
    /**
     * 是否允许重复点餐
     */
    public int is_allow_repeat;
    /**
     * 满天标识
     */
    public int full_day;
    /**
     * 库存数量
     */
    public int stock;
    /**
     * 最大库存
     */
    public int max_stock;
    /**
     * 商品状态
     */
    public int status;
    /**
     * 是否可以被打折
     */
    public int is_allow_discount;
    /**
     * 是否允许编辑价格
     */
    public int is_allow_change_price;
    /**
     * 是否允许重量
     */
    public int is_weigh;
    /**
     * 商品推荐
     */
    public String recommendType;
    /**
     * 商品推荐名
     */
    public String recommendTypeName;
    /**
     * SPU类型
     */
    public String moduleType;
    /**
     * SPU类型名
     */
    public String spuTypeName;
    /**
     * 是否备注
     */
    public int is_print;
    /**
     * 商品SPU类型
     */
    public int spuType;
    /**
     * 配送方式
     */
    public ArrayList<String> sendType;
    /**
     * 商品简介
     */
    public String introduce;
    /**
     * 商品耗材id
     */
    public String box_id;
    /**
     * 商品耗材名称
     */
    public String box_name;
    /**
     * 每份耗材数量
     */
    public int box_num;
    /**
     * 是否使用耗材
     */
    public int useBoxes;
    /**
     * 成本价
     */
    public String cost;

    /**
     * 规格属性id
     */
    public String spec_id;
    /**
     * 规格字符串 如：A:a,B:b
     */
    public String spec_string;

    /**
     * 商品版本
     */
    public int version;

    /**
     * spuid
     */
    public String spuid;

    /**
     * skuid
     */
    public int skuId;

    /**
     * 小料信息
     */
    public ArrayList<PractiseBean> practise_info;
    /**
     * 小料设置类型
     */
    public int practice_set_type;

    /**
     * 套餐信息
     */
    public ArrayList<FeedingInfoBean> feeding_info;
    /**
     * 套餐设置类型
     */
    public int feeding_set_type;
    /**
     * 商品规格
     */
    public ArrayList<SpecListBean> specList;

    /**
     * One feeding group of a product. It can be serialized whole, because ArrayList and every
     * field type in FeedingInfoListBean are serializable.
     */
    public static class FeedingInfoBean implements Serializable {
        /**
         * group_name : A     * 套餐类别
         * merchant_id : 57     * 商户id
         * max_num : 2    * 最大可选份数量
         * min_num : 2     * 最小可选份数量
         * product_spu_id : 2     * spuId
         * product_feeding_group_id : 2    * 套餐群组id
         * shop_id : 2     * 门店id
         * id : 2     * 列表主键id
         * is_delete : 2     * 下架状态 1:已下架 0:未下架
         */
        public String group_name;
        public String merchant_id;
        /**
         * max_num and min_num are Strings, so they must be parsed before comparing them as
         * numbers. As strings, "10" sorts before "2".
         */
        public String max_num;
        public String min_num;
        public int is_allow_repeat;
        public int product_spu_id;
        public int product_feeding_group_id;
        public int shop_id;
        public String id;
        /**
         * is_delete is a String here, but an int in FeedingInfoListBean and PractiseBean. Code
         * that reads the flag across these beans must convert it.
         */
        public String is_delete;
        public ArrayList<FeedingInfoListBean> list;

        public ArrayList<FeedingInfoListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through this bean.
         */
        public void setList(ArrayList<FeedingInfoListBean> list) {
            this.list = list;
        }

        /**
         * One item inside a feeding group. Per the sample above, is_default_recommend uses 1 and
         * 2. An unset int reads 0, which matches neither value.
         */
        public static class FeedingInfoListBean implements Serializable {
            /**
             * product_spu_feeding_group_id : 2     * 商品+套餐群组中间对应关系id
             * merchant_id : 2     * 商户id
             * group_name : 固定搭配     * 套餐类别
             * price : 2.00     * 单价
             * shop_id : 2     * 门店id
             * product_feeding_group_id : 1     * 套餐ID
             * is_default_recommend : 2     * 是否默认推荐 1:是 2:不是
             * product_spu_id : 2     * 商品主键id
             * feeding_name :     * 套餐名
             * is_delete : 2    * 下架状态 1:已下架 0:未下架
             * product_feeding_id : 2    * 套餐主键id
             * id : 2    * 列表主键id
             */
            public int product_spu_feeding_group_id;
            public int merchant_id;
            public String group_name;
            public String price;
            public int shop_id;
            public int product_feeding_group_id;
            public int is_default_recommend;
            public int product_spu_id;
            public String feeding_name;
            public int is_delete;
            public int product_feeding_id;
            public int id;
        }
    }

    /**
     * Same shape as FeedingInfoBean, but merchant_id and is_delete are ints here, while id and the
     * min and max counts stay Strings.
     */
    public static class PractiseBean implements Serializable {
        /**
         * group_name : A     * 小料类别
         * merchant_id : 57     * 商户id
         * max_num : 2    * 最大可选份数量
         * min_num : 2     * 最小可选份数量
         * product_spu_id : 2     * spu主键id
         * product_practise_group_id : 2     * 小料群组id
         * shop_id : 2     * 门店id
         * id : 2     * 列表主键id
         * is_delete : 2     * 下架状态 1:已下架 0:未下架
         */
        public String group_name;
        public int merchant_id;
        public String max_num;
        public String min_num;
        public int product_spu_id;
        public int product_practise_group_id;
        public int shop_id;
        public String id;
        public int is_delete;
        public ArrayList<PractiseListBean> list;

        public ArrayList<PractiseListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list itself, with no copy.
         */
        public void setList(ArrayList<PractiseListBean> list) {
            this.list = list;
        }

        /**
         * One practise option. Its group and product ids are Strings, while PractiseBean holds
         * product_practise_group_id and product_spu_id as ints, so matching an option to its group
         * needs a conversion.
         */
        public static class PractiseListBean implements Serializable {
            /**
             * name : 大份     * 商品小料名name
             * is_default_recommend : 2     * 是否默认推荐 1:是 2:不是
             * id : 2     * 接口获取到的主键
             * add_price_type : 2     * 是否增加粮食量
             * is_delete : 2     * 下架状态 1:已下架 0:未下架
             */
            public String add_price_type;  //是否增加粮食量
            public String group_name;  //小料类别名
            public int id;   //分类id
            public int is_default_recommend;   //1是 2否
            public int is_delete;      //是否删除
            public int merchant_id;    //商户id
            public String name;        //小料名
            public String practise_name;  //菜名
            public String price;    //价格
            public String product_practise_group_id;   //小料群组id
            public String product_practise_id;   //小料id
            public String product_spu_id;     //菜品id
            public String product_spu_practise_group_id;  //商品小料群组主键id
            public String shop_id;  //门店level和商户level
            /**
             * An unset sort reads 0, so options without a value all share the same position.
             */
            public int sort;                    //排序

        }
    }


    /**
     * One SKU row of the product. spec_id pairs are separated by ";" and joined by ":", while
     * spec_string in the outer class uses "," between pairs. Keep each format where it is
     * expected.
     */
    public static class SpecListBean {
        /**
         * skuId : 215424               * skuID  初始为0
         * price : 20.00                    (商品售价)
         * line_price : 30.00               (市场价)
         * spec_id : 4:5;1:2                规格属性id
         * spec_string : 颜色：黄色,尺寸：16x80cm
         * stock : 67             *库存
         * max_stock : 100       *最大库存
         * weight : 0.00              *重量，可不传
         * sku : 111                  *sku编码
         * box_id : 22                *耗材id
         * box_name : 打包盒            *耗材名称
         * box_num : 1                *耗材数量
         * box_price : 0.50           *耗材单价
         * cardList : [1,2]
         */

        public int skuId;
        public String price;
        public String line_price;
        public String spec_id;
        public String spec_string;
        public int stock;
        public int max_stock;
        public String weight;
        public String sku;
        public String box_id;
        public String box_name;
        public int box_num;
        public String box_price;
        public int useBoxes;

        /**
         * tmp_spec : 尺寸:16x80cm;颜色:黄色
         * base_sale : 2
         * channel_price : 0
         * promote_price : 3
         * share_rate : 10
         * settle_price : 16
         * cost : 1
         * commission_price : 2.70
         * invite_price : 2.70
         * self_price : 0.30
         * invite_rate : 90
         * self_rate : 10
         * commission_rate : 0
         * reward_type : 1
         * status : 1
         * full_day : 1
         */

        public String tmp_spec;
        /**
         * Money values are Strings with two decimals, while the rates below are whole-number
         * percents. In the sample, invite_price 2.70 is 90% of promote_price 3 and self_price 0.30
         * is the remaining 10%.
         */
        public String base_sale;
        public String channel_price;
        public String promote_price;
        public String share_rate;
        public String settle_price;
        public String cost;
        public String commission_price;
        public String invite_price;
        public String self_price;
        public int invite_rate;
        public int self_rate;
        public int commission_rate;
        public int reward_type;
        public int status;
        public int full_day;
        public int is_default_choose;
        public int sku_barcode;
        public ArrayList<String> cardList;

    }

    public static class ImgListBean {
        /**
         * imgTmp : C:\fakepath\eff1aa75786f5d802e958ad5d7547ff.jpg
         * id : 1
         */
        public String img;
        public String imgTmp;
        public String id;
    }
}
