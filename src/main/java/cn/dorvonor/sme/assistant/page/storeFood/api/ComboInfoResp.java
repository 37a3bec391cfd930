/*
 * Holds one nested response as Serializable data beans: the top object keeps an OtherParmas, a
 * ComboSpuParamsBean and a list of PackAgeBean groups, and each group keeps a list of MultiSpuBean
 * options. Almost every method only moves one value in through a setter or out through a getter,
 * with no checks or copies, so fields stay null (or false for booleans) until set. OtherParmas,
 * ImageBean, ComboSpuParamsBean and SkuInfo are non-static inner classes tied to an enclosing
 * instance, while PackAgeBean and MultiSpuBean are static and stand alone. The only derived values
 * are PackAgeBean's two select counts, which fall back to "1".
 */
package cn.dorvonor.sme.assistant.page.storeFood.api;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 套餐详情Bean
 */
public class ComboInfoResp implements Serializable {

    /**
     * No class here declares serialVersionUID, so Java computes one from each class's structure;
     * adding, removing or retyping a field changes that value and makes previously serialized
     * instances fail to read back. This field can only hold an object made from some ComboInfoResp
     * as resp.new OtherParmas(), and that object keeps the outer instance it was created from,
     * which need not be this one.
     */
    private OtherParmas otherParmas;
    /**
     * Holds the inner ComboSpuParamsBean; its raw-list fields otherParmas and package_info are
     * stored separately from the typed fields of the same names here, so setting package_info on
     * this object leaves spuParams.getPackage_info() unchanged, and the reverse.
     */
    private ComboSpuParamsBean spuParams;
    /**
     * Typed with the static PackAgeBean, so group entries can be built with new PackAgeBean() and
     * need no outer instance. It stays null until setPackage_info is called and is never replaced
     * by an empty list here, so code that loops over it must handle null.
     */
    private ArrayList<PackAgeBean> package_info;

    /**
     * Returns the stored OtherParmas itself, or null if none was set, so changes made through the
     * result show up in this object.
     */
    public OtherParmas getOtherParmas() {
        return otherParmas;
    }

    /**
     * Returns the same list object that was set, not a copy: adding or removing groups through the
     * result changes what this bean holds and what is written when it is serialized.
     */
    public ArrayList<PackAgeBean> getPackage_info() {
        return package_info;
    }

    public ComboSpuParamsBean getSpuParams() {
        return spuParams;
    }

    /**
     * Stores the reference as given; null clears it. No check ties the argument's enclosing
     * instance to this object.
     */
    public void setOtherParmas(OtherParmas otherParmas) {
        this.otherParmas = otherParmas;
    }

    /**
     * Keeps the caller's list rather than copying it, so later changes the caller makes to that
     * list are also seen through getPackage_info.
     */
    public void setPackage_info(ArrayList<PackAgeBean> package_info) {
        this.package_info = package_info;
    }

    public void setSpuParams(ComboSpuParamsBean spuParams) {
        this.spuParams = spuParams;
    }

    /**
     * This is a non-static inner class that implements Serializable. Every instance holds
     * a reference to its enclosing ComboInfoResp, and code outside the class must create one as
     * resp.new OtherParmas().
     */
    public class OtherParmas implements Serializable {

        /**
         * Raw list: the element type is not declared, so reads need a cast, and a wrong cast only
         * fails with ClassCastException where the element is used. Serializing this object also
         * requires each element to be Serializable, or writing fails with
         * NotSerializableException.
         */
        private ArrayList specGroup;
        /**
         * A raw list here, while ComboSpuParamsBean keeps a String under the same name; the two
         * are unrelated storage and neither is filled from the other.
         */
        private ArrayList properties;
        /**
         * Typed with the inner ImageBean, whose instances each belong to an OtherParmas, giving
         * the ownership chain ImageBean to OtherParmas to ComboInfoResp.
         */
        private ArrayList<ImageBean> imageList;
        /**
         * Raw list with no declared element type; ComboSpuParamsBean also keeps an offer_time
         * String, and nothing here keeps the two in step.
         */
        private ArrayList newOfferTime;

        /**
         * Pairs an id with an img string. Being an inner class of an inner class, one can only be
         * created from an OtherParmas, as resp.new OtherParmas().new ImageBean(), and serializing
         * a single ImageBean also writes that OtherParmas and its ComboInfoResp.
         */
        public class ImageBean implements Serializable {
            private String id;
            private String img;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * Returns the live list or null; elements read from it are ImageBean without a cast,
         * unlike the raw lists beside it.
         */
        public ArrayList<ImageBean> getImageList() {
            return imageList;
        }

        /**
         * Raw return type: callers must cast each element themselves, and the compiler cannot
         * check that the cast matches what was stored.
         */
        public ArrayList getNewOfferTime() {
            return newOfferTime;
        }

        public ArrayList getProperties() {
            return properties;
        }

        /**
         * Returns the raw specGroup list; ComboSpuParamsBean.getSpec_group returns a String
         * instead, so the two accessors cannot be swapped.
         */
        public ArrayList getSpecGroup() {
            return specGroup;
        }

        /**
         * Accepts ImageBean objects created from any OtherParmas; each keeps its own creator as
         * outer instance, so serializing this object may also write that other OtherParmas and its
         * ComboInfoResp.
         */
        public void setImageList(ArrayList<ImageBean> imageList) {
            this.imageList = imageList;
        }

        /**
         * The raw parameter lets the compiler accept a list of any element type, so mismatched
         * contents are only noticed when a caller casts them.
         */
        public void setNewOfferTime(ArrayList newOfferTime) {
            this.newOfferTime = newOfferTime;
        }

        public void setProperties(ArrayList properties) {
            this.properties = properties;
        }

        /**
         * Replaces the whole list reference; the previous list object is not cleared and stays
         * valid for anyone still holding it.
         */
        public void setSpecGroup(ArrayList specGroup) {
            this.specGroup = specGroup;
        }
    }

    /**
     * Static nested, so it carries no link to a ComboInfoResp and can be created and serialized on
     * its own. Each instance is one group with its own list of MultiSpuBean options plus
     * identifiers and settings held as text; counts such as select_num stay Strings and must be
     * parsed by callers.
     */
    public static class PackAgeBean implements Serializable {

        private String id;
        /**
         * Options of this group; null until set, and both getList and setList pass the same list
         * object through without copying.
         */
        private ArrayList<MultiSpuBean> list;
        private String product_spu_id;
        private String merchant_id;
        private String shop_id;
        private String package_group_name;
        /**
         * type, optional_type and repeatability are free text: no set of allowed values is checked
         * here, so any comparison against expected codes happens in callers.
         */
        private String type;
        private String optional_type;
        private String repeatability;
        /**
         * Raw value as set; getSelect_num substitutes "1" for null or "", so reading the field
         * directly and calling the getter can give different results.
         */
        private String select_num;
        /**
         * Raw upper count as set; getSelect_num_max applies its own "1" fallback independently of
         * select_num.
         */
        private String select_num_max;
        /**
         * MultiSpuBean declares its own share_rate; the two values are separate, and nothing in
         * these classes derives one from the other.
         */
        private String share_rate;

        public String getId() {
            return id;
        }

        /**
         * Returns the stored option list or null; elements are the same MultiSpuBean objects held
         * here, so changing one changes this group.
         */
        public ArrayList<MultiSpuBean> getList() {
            return list;
        }

        public String getProduct_spu_id() {
            return product_spu_id;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getPackage_group_name() {
            return package_group_name;
        }

        public String getType() {
            return type;
        }

        public String getOptional_type() {
            return optional_type;
        }

        public String getRepeatability() {
            return repeatability;
        }

        /**
         * TextUtils.isEmpty treats null and zero-length text as empty, so null gives "1", "" gives
         * "1" and "3" gives "3". A value of " " has length 1 and is returned unchanged, as is any
         * non-numeric text; the default is never written back to the field.
         */
        public String getSelect_num() {
            return TextUtils.isEmpty(select_num) ? "1" : select_num;
        }

        /**
         * Same fallback as getSelect_num, applied on its own: with select_num "2" and
         * select_num_max null, the two getters return "2" and "1", and nothing here keeps the
         * first at or below the second.
         */
        public String getSelect_num_max() {
            return TextUtils.isEmpty(select_num_max) ? "1" : select_num_max;
        }

        public String getShare_rate() {
            return share_rate;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Keeps the caller's list itself; options the caller adds to that list later become part
         * of this group.
         */
        public void setList(ArrayList<MultiSpuBean> list) {
            this.list = list;
        }

        public void setProduct_spu_id(String product_spu_id) {
            this.product_spu_id = product_spu_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setPackage_group_name(String package_group_name) {
            this.package_group_name = package_group_name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setOptional_type(String optional_type) {
            this.optional_type = optional_type;
        }

        public void setRepeatability(String repeatability) {
            this.repeatability = repeatability;
        }

        /**
         * Stores the raw text, including null or ""; the "1" fallback happens only on read, so
         * serializing this bean keeps the unset value rather than "1".
         */
        public void setSelect_num(String select_num) {
            this.select_num = select_num;
        }

        /**
         * Same storage rule as setSelect_num: no parsing or range check, and the "1" default is
         * applied only by the getter.
         */
        public void setSelect_num_max(String select_num_max) {
            this.select_num_max = select_num_max;
        }

        public void setShare_rate(String share_rate) {
            this.share_rate = share_rate;
        }

        /**
         * One option inside a group. Static nested, so it can be created as new
         * PackAgeBean.MultiSpuBean() and serialized without any enclosing object. Most fields are
         * Strings; is_default, is_choose and isAddListener are primitive booleans, so they read
         * false until set and cannot record a missing value.
         */
        public static class MultiSpuBean implements Serializable {

            private String id;
            private String merchant_id;
            private String shop_id;
            private String product_package_id;
            private String product_spu_id;
            private String product_sku_id;
            /**
             * Primitive, so an option whose default state was never set reads as false rather than
             * null.
             */
            private boolean is_default;
            /**
             * Selection state lives on each option object; because getList returns the live list,
             * toggling it on an element read from a group changes the state stored in that group.
             */
            private boolean is_choose;
            /**
             * price, food_prices, food_ratio, add_price, share_money and share_rate are all text;
             * nothing here parses, rounds or relates them, so any arithmetic between them is done
             * by callers.
             */
            private String price;
            private String food_prices;
            private String food_ratio;
            private String add_price;
            private String num;
            private String sort;
            private String share_money;
            private String share_rate;
            /**
             * Public field with no getter or setter, read and written directly; it is not
             * transient, so its value is included when the bean is serialized.
             */
            public boolean isAddListener;
            private String child_sku_id;
            private String spec_string;
            private String product_spu_name;

            public String getAdd_price() {
                return add_price;
            }

            public String getChild_sku_id() {
                return child_sku_id;
            }

            /**
             * Reads child_spu_id, which is declared further down among the accessors; where a
             * field is declared in the class body has no effect on how it is reached.
             */
            public String getChild_spu_id() {
                return child_spu_id;
            }

            public String getFood_prices() {
                return food_prices;
            }

            public String getFood_ratio() {
                return food_ratio;
            }

            public String getId() {
                return id;
            }

            /**
             * Returns the primitive value, so an option never marked reads as false.
             */
            public boolean getIs_choose() {
                return is_choose;
            }

            /**
             * Returns the primitive default flag; false both when the flag was explicitly cleared
             * and when it was never set.
             */
            public boolean getIs_default() {
                return is_default;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            /**
             * Text count with no fallback: null when unset, unlike the "1" that PackAgeBean
             * applies to its select counts.
             */
            public String getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }

            public String getProduct_package_id() {
                return product_package_id;
            }

            public String getProduct_sku_id() {
                return product_sku_id;
            }

            public String getProduct_spu_id() {
                return product_spu_id;
            }

            public String getProduct_spu_name() {
                return product_spu_name;
            }

            public String getShare_money() {
                return share_money;
            }

            public String getShare_rate() {
                return share_rate;
            }

            public String getShop_id() {
                return shop_id;
            }

            /**
             * Held as text; if callers sort by this value without parsing it, "10" orders before
             * "9".
             */
            public String getSort() {
                return sort;
            }

            public String getSpec_string() {
                return spec_string;
            }

            /**
             * Declared apart from the other fields but behaves as any other private field, reached
             * only through getChild_spu_id and setChild_spu_id.
             */
            private String child_spu_id;


            public void setAdd_price(String add_price) {
                this.add_price = add_price;
            }

            public void setChild_sku_id(String child_sku_id) {
                this.child_sku_id = child_sku_id;
            }

            public void setChild_spu_id(String child_spu_id) {
                this.child_spu_id = child_spu_id;
            }

            public void setFood_prices(String food_prices) {
                this.food_prices = food_prices;
            }

            public void setFood_ratio(String food_ratio) {
                this.food_ratio = food_ratio;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Changes only this option; other options in the same group are not cleared, so
             * keeping one or several chosen is up to the caller.
             */
            public void setIs_choose(boolean is_choose) {
                this.is_choose = is_choose;
            }

            /**
             * Sets the flag on this option only; nothing here ensures that one option per group,
             * or any, is marked default.
             */
            public void setIs_default(boolean is_default) {
                this.is_default = is_default;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProduct_package_id(String product_package_id) {
                this.product_package_id = product_package_id;
            }

            public void setProduct_sku_id(String product_sku_id) {
                this.product_sku_id = product_sku_id;
            }

            public void setProduct_spu_id(String product_spu_id) {
                this.product_spu_id = product_spu_id;
            }

            public void setProduct_spu_name(String product_spu_name) {
                this.product_spu_name = product_spu_name;
            }

            public void setShare_money(String share_money) {
                this.share_money = share_money;
            }

            public void setShare_rate(String share_rate) {
                this.share_rate = share_rate;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setSpec_string(String spec_string) {
                this.spec_string = spec_string;
            }
        }
    }

    /**
     * This is a non-static inner class and it implements Serializable. Each instance keeps
     * a hidden reference to the ComboInfoResp that created it, and outside code builds one as
     * resp.new ComboSpuParamsBean(). Several fields reuse names from the outer class or from
     * OtherParmas but differ in type. Examples are otherParmas and package_info here (raw lists),
     * and properties and spec_group here (strings).
     */
    public class ComboSpuParamsBean implements Serializable {

        /**
         * Apart from otherParmas, send_type, sku, extInfo, freightInfo and package_info, which are
         * lists, every field of this class is a String, including flags, prices, counts and times;
         * no parsing or validation happens in this class.
         */
        private String id;
        private String user_code;
        private String system_code;
        private String merchant_id;
        private String shop_id;
        private String area_id;
        private String is_package;
        private String pinyin_code;
        private String version;
        private String product_category_first_id;
        private String product_category_second_id;
        /**
         * Separate from productCategoryId declared below; each has its own getter and setter, and
         * setting one leaves the other unchanged.
         */
        private String product_category_id;
        /**
         * Kept as a single String, while OtherParmas holds a raw list named specGroup; no
         * conversion between the two exists here.
         */
        private String spec_group;
        private String spec_params;
        private String status;
        /**
         * Separate from productName declared below; for example setProduct_name("A") leaves
         * getProductName() returning whatever it held before, null if never set.
         */
        private String product_name;
        private String module_key;
        private String description;
        private String introduce;
        private String video_url;
        private String unit;
        private String is_description;
        /**
         * Because the getter for this field returns a raw ArrayList, code written against
         * ComboInfoResp.getOtherParmas() does not compile when pointed at a ComboSpuParamsBean.
         */
        private ArrayList otherParmas;
        private String image_url;
        private String corner_mark_words;
        private String corner_mark_color;
        private String corner_mark_bg;
        /**
         * The buy limit, lowest_buy_number and increase_step_number values are independent
         * Strings; nothing here checks that one respects another or that they are numeric.
         */
        private String buy_limit_type;
        private String buy_limit;
        private String hot_sort;
        private String invented_buy_number;
        private String lowest_buy_number;
        private String increase_step_number;
        private String offline_gift;
        private String video_url_cdn;
        private String sold_out_remark;
        private String wechat_display;
        private String source_type;
        private String is_seckill;
        private String seckill_start_time;
        private String seckill_end_time;
        private String mini_share_title;
        private String mini_share_pic;
        private String is_superposed_discount;
        private String activity_start_time;
        private String activity_end_time;
        private String is_refund_expire_card;
        private String is_allow_change_price;
        private String is_self_verification_code;
        private String agent_product_tag_id;
        private String tax_rate;
        private String is_join_card_coupon;
        private String is_allow_discount;
        /**
         * One of only two lists in this class with a declared element type; elements come back as
         * String without a cast.
         */
        private ArrayList<String> send_type;
        /**
         * Each SkuInfo belongs to a ComboSpuParamsBean, which in turn belongs to a ComboInfoResp,
         * so serializing a single SkuInfo also writes this bean and its outer response.
         */
        private ArrayList<SkuInfo> sku;
        private String spu_tag;
        private String offer_time;
        private String package_type;
        private String box_id;
        private String box_num;
        private String box_price;
        private String is_print;
        private String package_price_set;
        private String package_box_set;
        private String practice_set_type;
        private String feeding_set_type;
        private String exam_status;
        private String making_id;
        private String price;
        private String line_price;
        private String exam_remark;
        /**
         * Separate from spu_type declared below; setSpuType and setSpu_type each write only their
         * own field.
         */
        private String spuType;
        private String is_only_in_package;
        private String buy_distance;
        private String extend_form;
        private String is_include_feed;
        private String is_include_practice;
        private String is_order_discount;
        private String match_spu;
        private String create_time;
        /**
         * extInfo and freightInfo are raw lists: elements need casts on read and must be
         * Serializable for this bean to serialize.
         */
        private ArrayList extInfo;
        private ArrayList freightInfo;
        private String is_change_price;
        private String is_delete;
        private String is_old_package;
        private String is_old_sku;
        private String is_recommend_goods;
        private String is_weigh;
        /**
         * now_price, price and line_price are separate Strings; none is computed from another
         * here, so updating one leaves the others as they were.
         */
        private String now_price;
        /**
         * Raw list, unrelated to the typed ArrayList<PackAgeBean> held by the outer response;
         * nothing copies groups between the two.
         */
        private ArrayList package_info;
        /**
         * Written only by setProductCategoryId and read only by getProductCategoryId;
         * product_category_id is a different field.
         */
        private String productCategoryId;
        private String productName;
        /**
         * A String here, whereas OtherParmas keeps a raw list named properties; the two are filled
         * and read independently.
         */
        private String properties;
        private String recommend_type;
        private String self_seckill_time;
        private String sort;
        private String spu_type;
        private String unit_id;
        private String update_time;


        /**
         * Returns the live SkuInfo list or null; elements are the stored objects, so editing one
         * changes this bean.
         */
        public ArrayList<SkuInfo> getSku() {
            return sku;
        }

        /**
         * Accepts SkuInfo objects created from any ComboSpuParamsBean; each keeps its creator as
         * outer instance, so a SkuInfo made from another bean still carries, and serializes, that
         * other bean.
         */
        public void setSku(ArrayList<SkuInfo> sku) {
            this.sku = sku;
        }

        /**
         * This is an inner class of ComboSpuParamsBean and needs one to exist; it
         * implements Serializable. Every field is a String, including stock and the flags
         * is_default_choose and is_delete. Compare them as text, unlike the boolean is_default and
         * is_choose in MultiSpuBean.
         */
        public class SkuInfo implements Serializable {
            /**
             * Several fields here share names with ComboSpuParamsBean fields, such as id, price,
             * status, is_delete and box_id; inside SkuInfo the plain name resolves to SkuInfo's
             * own field, so the outer value can only be reached as ComboSpuParamsBean.this.
             */
            private String id;
            private String merchant_id;
            private String shop_id;
            private String system_code;
            private String user_code;
            private String product_spu_id;
            private String product_category_id;
            private String spec_id;
            private String spec_string;
            /**
             * stock, max_stock, full_stock, full_day and is_full_next_day are separate Strings;
             * nothing here compares or updates them against one another.
             */
            private String stock;
            private String price;
            private String line_price;
            private String member_price;
            private String cost;
            private String weight;
            private String barcode;
            private String image;
            private String base_sale;
            private String status;
            private String create_time;
            private String update_time;
            /**
             * SkuInfo's own deletion flag as text, independent of the is_delete kept on the
             * enclosing bean.
             */
            private String is_delete;
            private String commission_rate;
            private String share_rate;
            private String channel_rate;
            private String commission_price;
            private String channel_price;
            private String is_default_choose;
            private String is_full_next_day;
            private String now_price;
            private String max_stock;
            private String full_stock;
            private String full_day;
            private String promote_price;
            private String invite_price;
            private String settle_price;
            private String distribution_type;
            private String reward_type;
            private String invite_rate;
            private String self_rate;
            private String box_price;
            private String box_num;
            private String box_id;
            private String self_price;
            /**
             * Separate from the enclosing bean's version field; the two are neither compared nor
             * synchronized here.
             */
            private String data_version;

            public String getId() {
                return id;
            }

            /**
             * Assigns SkuInfo's own id; the enclosing bean's id is untouched because the name
             * resolves to the innermost declaration.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getSystem_code() {
                return system_code;
            }

            public void setSystem_code(String system_code) {
                this.system_code = system_code;
            }

            public String getUser_code() {
                return user_code;
            }

            public void setUser_code(String user_code) {
                this.user_code = user_code;
            }

            public String getProduct_spu_id() {
                return product_spu_id;
            }

            public void setProduct_spu_id(String product_spu_id) {
                this.product_spu_id = product_spu_id;
            }

            public String getProduct_category_id() {
                return product_category_id;
            }

            public void setProduct_category_id(String product_category_id) {
                this.product_category_id = product_category_id;
            }

            public String getSpec_id() {
                return spec_id;
            }

            public void setSpec_id(String spec_id) {
                this.spec_id = spec_id;
            }

            public String getSpec_string() {
                return spec_string;
            }

            public void setSpec_string(String spec_string) {
                this.spec_string = spec_string;
            }

            /**
             * Returns stock as text, null when unset; callers must parse it before any numeric
             * comparison.
             */
            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getLine_price() {
                return line_price;
            }

            public void setLine_price(String line_price) {
                this.line_price = line_price;
            }

            public String getMember_price() {
                return member_price;
            }

            public void setMember_price(String member_price) {
                this.member_price = member_price;
            }

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getBase_sale() {
                return base_sale;
            }

            public void setBase_sale(String base_sale) {
                this.base_sale = base_sale;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            /**
             * Returns this SkuInfo's flag only; the enclosing bean's getIs_delete is a different
             * value and can differ.
             */
            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public String getCommission_rate() {
                return commission_rate;
            }

            public void setCommission_rate(String commission_rate) {
                this.commission_rate = commission_rate;
            }

            public String getShare_rate() {
                return share_rate;
            }

            public void setShare_rate(String share_rate) {
                this.share_rate = share_rate;
            }

            public String getChannel_rate() {
                return channel_rate;
            }

            public void setChannel_rate(String channel_rate) {
                this.channel_rate = channel_rate;
            }

            public String getCommission_price() {
                return commission_price;
            }

            public void setCommission_price(String commission_price) {
                this.commission_price = commission_price;
            }

            public String getChannel_price() {
                return channel_price;
            }

            public void setChannel_price(String channel_price) {
                this.channel_price = channel_price;
            }

            public String getIs_default_choose() {
                return is_default_choose;
            }

            public void setIs_default_choose(String is_default_choose) {
                this.is_default_choose = is_default_choose;
            }

            public String getIs_full_next_day() {
                return is_full_next_day;
            }

            public void setIs_full_next_day(String is_full_next_day) {
                this.is_full_next_day = is_full_next_day;
            }

            public String getNow_price() {
                return now_price;
            }

            public void setNow_price(String now_price) {
                this.now_price = now_price;
            }

            public String getMax_stock() {
                return max_stock;
            }

            public void setMax_stock(String max_stock) {
                this.max_stock = max_stock;
            }

            public String getFull_stock() {
                return full_stock;
            }

            public void setFull_stock(String full_stock) {
                this.full_stock = full_stock;
            }

            public String getFull_day() {
                return full_day;
            }

            public void setFull_day(String full_day) {
                this.full_day = full_day;
            }

            public String getPromote_price() {
                return promote_price;
            }

            public void setPromote_price(String promote_price) {
                this.promote_price = promote_price;
            }

            public String getInvite_price() {
                return invite_price;
            }

            public void setInvite_price(String invite_price) {
                this.invite_price = invite_price;
            }

            public String getSettle_price() {
                return settle_price;
            }

            public void setSettle_price(String settle_price) {
                this.settle_price = settle_price;
            }

            public String getDistribution_type() {
                return distribution_type;
            }

            public void setDistribution_type(String distribution_type) {
                this.distribution_type = distribution_type;
            }

            public String getReward_type() {
                return reward_type;
            }

            public void setReward_type(String reward_type) {
                this.reward_type = reward_type;
            }

            public String getInvite_rate() {
                return invite_rate;
            }

            public void setInvite_rate(String invite_rate) {
                this.invite_rate = invite_rate;
            }

            public String getSelf_rate() {
                return self_rate;
            }

            public void setSelf_rate(String self_rate) {
                this.self_rate = self_rate;
            }

            public String getBox_price() {
                return box_price;
            }

            public void setBox_price(String box_price) {
                this.box_price = box_price;
            }

            public String getBox_num() {
                return box_num;
            }

            public void setBox_num(String box_num) {
                this.box_num = box_num;
            }

            public String getBox_id() {
                return box_id;
            }

            public void setBox_id(String box_id) {
                this.box_id = box_id;
            }

            public String getSelf_price() {
                return self_price;
            }

            public void setSelf_price(String self_price) {
                this.self_price = self_price;
            }

            /**
             * Returns the stored text without parsing or comparing it with any other version
             * value.
             */
            public String getData_version() {
                return data_version;
            }

            public void setData_version(String data_version) {
                this.data_version = data_version;
            }
        }

        public String getActivity_end_time() {
            return activity_end_time;
        }

        public String getActivity_start_time() {
            return activity_start_time;
        }

        public String getAgent_product_tag_id() {
            return agent_product_tag_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getBox_id() {
            return box_id;
        }

        public String getBox_num() {
            return box_num;
        }

        public String getBox_price() {
            return box_price;
        }

        public String getBuy_distance() {
            return buy_distance;
        }

        public String getBuy_limit() {
            return buy_limit;
        }

        public String getBuy_limit_type() {
            return buy_limit_type;
        }

        /**
         * Returns the live String list or null; adding to it changes this bean's stored value.
         */
        public ArrayList<String> getSend_type() {
            return send_type;
        }

        public String getCorner_mark_bg() {
            return corner_mark_bg;
        }

        public String getCorner_mark_color() {
            return corner_mark_color;
        }

        public String getCorner_mark_words() {
            return corner_mark_words;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDescription() {
            return description;
        }

        public String getExam_remark() {
            return exam_remark;
        }

        public String getExam_status() {
            return exam_status;
        }

        /**
         * Raw return type; elements must be cast by the caller.
         */
        public ArrayList getExtInfo() {
            return extInfo;
        }

        public String getExtend_form() {
            return extend_form;
        }

        public String getFeeding_set_type() {
            return feeding_set_type;
        }

        public ArrayList getFreightInfo() {
            return freightInfo;
        }

        public String getHot_sort() {
            return hot_sort;
        }

        public String getId() {
            return id;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getIncrease_step_number() {
            return increase_step_number;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getInvented_buy_number() {
            return invented_buy_number;
        }

        public String getIs_allow_change_price() {
            return is_allow_change_price;
        }

        public String getIs_allow_discount() {
            return is_allow_discount;
        }

        public String getIs_change_price() {
            return is_change_price;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public String getIs_description() {
            return is_description;
        }

        public String getIs_include_feed() {
            return is_include_feed;
        }

        public String getIs_include_practice() {
            return is_include_practice;
        }

        public String getIs_join_card_coupon() {
            return is_join_card_coupon;
        }

        public String getIs_old_package() {
            return is_old_package;
        }

        public String getIs_old_sku() {
            return is_old_sku;
        }

        public String getIs_only_in_package() {
            return is_only_in_package;
        }

        public String getIs_order_discount() {
            return is_order_discount;
        }

        public String getIs_package() {
            return is_package;
        }

        public String getIs_print() {
            return is_print;
        }

        public String getIs_recommend_goods() {
            return is_recommend_goods;
        }

        public String getIs_refund_expire_card() {
            return is_refund_expire_card;
        }

        public String getIs_seckill() {
            return is_seckill;
        }

        public String getIs_self_verification_code() {
            return is_self_verification_code;
        }

        public String getIs_superposed_discount() {
            return is_superposed_discount;
        }

        public String getIs_weigh() {
            return is_weigh;
        }

        public String getLine_price() {
            return line_price;
        }

        public String getLowest_buy_number() {
            return lowest_buy_number;
        }

        public String getMaking_id() {
            return making_id;
        }

        public String getMatch_spu() {
            return match_spu;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getMini_share_pic() {
            return mini_share_pic;
        }

        public String getMini_share_title() {
            return mini_share_title;
        }

        /**
         * An ordinary setter despite sitting among the getters; placement has no effect on
         * behaviour.
         */
        public void setMini_share_title(String mini_share_title) {
            this.mini_share_title = mini_share_title;
        }

        public String getModule_key() {
            return module_key;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getOffer_time() {
            return offer_time;
        }

        public String getOffline_gift() {
            return offline_gift;
        }

        /**
         * Returns the raw list stored here, not an OtherParmas, even though the outer response has
         * a getter of the same name with that type.
         */
        public ArrayList getOtherParmas() {
            return otherParmas;
        }

        public String getPackage_box_set() {
            return package_box_set;
        }

        /**
         * Returns this bean's raw list; the typed groups of the outer response come from
         * ComboInfoResp.getPackage_info instead.
         */
        public ArrayList getPackage_info() {
            return package_info;
        }

        public String getPackage_price_set() {
            return package_price_set;
        }

        public String getPackage_type() {
            return package_type;
        }

        public String getPinyin_code() {
            return pinyin_code;
        }

        public String getPractice_set_type() {
            return practice_set_type;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Reads the camel-case field only: after setProduct_category_id("5"), this still returns
         * null unless setProductCategoryId was also called.
         */
        public String getProductCategoryId() {
            return productCategoryId;
        }

        /**
         * Reads productName, not product_name; the two getters can return different values for the
         * same bean.
         */
        public String getProductName() {
            return productName;
        }

        public String getProduct_category_first_id() {
            return product_category_first_id;
        }

        public String getProduct_category_id() {
            return product_category_id;
        }

        public String getProduct_category_second_id() {
            return product_category_second_id;
        }

        /**
         * Reads product_name; values written through setProductName do not appear here.
         */
        public String getProduct_name() {
            return product_name;
        }

        /**
         * Returns a String, unlike OtherParmas.getProperties which returns a raw list.
         */
        public String getProperties() {
            return properties;
        }

        public String getRecommend_type() {
            return recommend_type;
        }

        public String getSeckill_end_time() {
            return seckill_end_time;
        }

        public String getSeckill_start_time() {
            return seckill_start_time;
        }

        public String getSelf_seckill_time() {
            return self_seckill_time;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getSold_out_remark() {
            return sold_out_remark;
        }

        public String getSort() {
            return sort;
        }

        public String getSource_type() {
            return source_type;
        }

        public String getSpec_group() {
            return spec_group;
        }

        public String getSpec_params() {
            return spec_params;
        }

        /**
         * Reads spuType only; getSpu_type reads a different field and may return something else.
         */
        public String getSpuType() {
            return spuType;
        }

        public String getSpu_tag() {
            return spu_tag;
        }

        public String getSpu_type() {
            return spu_type;
        }

        public String getStatus() {
            return status;
        }

        public String getSystem_code() {
            return system_code;
        }

        public String getTax_rate() {
            return tax_rate;
        }

        public String getUnit() {
            return unit;
        }

        public String getUnit_id() {
            return unit_id;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUser_code() {
            return user_code;
        }

        public String getVersion() {
            return version;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_url_cdn() {
            return video_url_cdn;
        }

        public String getWechat_display() {
            return wechat_display;
        }

        public void setActivity_end_time(String activity_end_time) {
            this.activity_end_time = activity_end_time;
        }

        public void setActivity_start_time(String activity_start_time) {
            this.activity_start_time = activity_start_time;
        }

        public void setAgent_product_tag_id(String agent_product_tag_id) {
            this.agent_product_tag_id = agent_product_tag_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public void setBox_id(String box_id) {
            this.box_id = box_id;
        }

        public void setBox_num(String box_num) {
            this.box_num = box_num;
        }

        public void setBox_price(String box_price) {
            this.box_price = box_price;
        }

        public void setBuy_distance(String buy_distance) {
            this.buy_distance = buy_distance;
        }

        public void setBuy_limit(String buy_limit) {
            this.buy_limit = buy_limit;
        }

        public void setBuy_limit_type(String buy_limit_type) {
            this.buy_limit_type = buy_limit_type;
        }

        /**
         * Keeps the caller's list itself rather than copying it.
         */
        public void setSend_type(ArrayList<String> send_type) {
            this.send_type = send_type;
        }

        public void setCorner_mark_bg(String corner_mark_bg) {
            this.corner_mark_bg = corner_mark_bg;
        }

        public void setCorner_mark_color(String corner_mark_color) {
            this.corner_mark_color = corner_mark_color;
        }

        public void setCorner_mark_words(String corner_mark_words) {
            this.corner_mark_words = corner_mark_words;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExam_remark(String exam_remark) {
            this.exam_remark = exam_remark;
        }

        public void setExam_status(String exam_status) {
            this.exam_status = exam_status;
        }

        public void setExtInfo(ArrayList extInfo) {
            this.extInfo = extInfo;
        }

        public void setExtend_form(String extend_form) {
            this.extend_form = extend_form;
        }

        public void setFeeding_set_type(String feeding_set_type) {
            this.feeding_set_type = feeding_set_type;
        }

        public void setFreightInfo(ArrayList freightInfo) {
            this.freightInfo = freightInfo;
        }

        public void setHot_sort(String hot_sort) {
            this.hot_sort = hot_sort;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setIncrease_step_number(String increase_step_number) {
            this.increase_step_number = increase_step_number;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setInvented_buy_number(String invented_buy_number) {
            this.invented_buy_number = invented_buy_number;
        }

        public void setIs_allow_change_price(String is_allow_change_price) {
            this.is_allow_change_price = is_allow_change_price;
        }

        public void setIs_allow_discount(String is_allow_discount) {
            this.is_allow_discount = is_allow_discount;
        }

        public void setIs_change_price(String is_change_price) {
            this.is_change_price = is_change_price;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_description(String is_description) {
            this.is_description = is_description;
        }

        public void setIs_include_feed(String is_include_feed) {
            this.is_include_feed = is_include_feed;
        }

        public void setIs_include_practice(String is_include_practice) {
            this.is_include_practice = is_include_practice;
        }

        public void setIs_join_card_coupon(String is_join_card_coupon) {
            this.is_join_card_coupon = is_join_card_coupon;
        }

        public void setIs_old_package(String is_old_package) {
            this.is_old_package = is_old_package;
        }

        public void setIs_old_sku(String is_old_sku) {
            this.is_old_sku = is_old_sku;
        }

        public void setIs_only_in_package(String is_only_in_package) {
            this.is_only_in_package = is_only_in_package;
        }

        public void setIs_order_discount(String is_order_discount) {
            this.is_order_discount = is_order_discount;
        }

        public void setIs_package(String is_package) {
            this.is_package = is_package;
        }

        public void setIs_print(String is_print) {
            this.is_print = is_print;
        }

        public void setIs_recommend_goods(String is_recommend_goods) {
            this.is_recommend_goods = is_recommend_goods;
        }

        public void setIs_refund_expire_card(String is_refund_expire_card) {
            this.is_refund_expire_card = is_refund_expire_card;
        }

        public void setIs_seckill(String is_seckill) {
            this.is_seckill = is_seckill;
        }

        public void setIs_self_verification_code(String is_self_verification_code) {
            this.is_self_verification_code = is_self_verification_code;
        }

        public void setIs_superposed_discount(String is_superposed_discount) {
            this.is_superposed_discount = is_superposed_discount;
        }

        public void setIs_weigh(String is_weigh) {
            this.is_weigh = is_weigh;
        }

        public void setLine_price(String line_price) {
            this.line_price = line_price;
        }

        public void setLowest_buy_number(String lowest_buy_number) {
            this.lowest_buy_number = lowest_buy_number;
        }

        public void setMaking_id(String making_id) {
            this.making_id = making_id;
        }

        public void setMatch_spu(String match_spu) {
            this.match_spu = match_spu;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setMini_share_pic(String mini_share_pic) {
            this.mini_share_pic = mini_share_pic;
        }

        public void setModule_key(String module_key) {
            this.module_key = module_key;
        }

        public void setNow_price(String now_price) {
            this.now_price = now_price;
        }

        public void setOffer_time(String offer_time) {
            this.offer_time = offer_time;
        }

        public void setOffline_gift(String offline_gift) {
            this.offline_gift = offline_gift;
        }

        /**
         * Raw parameter: any list is accepted, including one whose elements are not Serializable,
         * which would make serializing this bean fail.
         */
        public void setOtherParmas(ArrayList otherParmas) {
            this.otherParmas = otherParmas;
        }

        public void setPackage_box_set(String package_box_set) {
            this.package_box_set = package_box_set;
        }

        /**
         * Writes only this bean's raw list; the outer response's typed package_info is unaffected.
         */
        public void setPackage_info(ArrayList package_info) {
            this.package_info = package_info;
        }

        public void setPackage_price_set(String package_price_set) {
            this.package_price_set = package_price_set;
        }

        public void setPackage_type(String package_type) {
            this.package_type = package_type;
        }

        public void setPinyin_code(String pinyin_code) {
            this.pinyin_code = pinyin_code;
        }

        public void setPractice_set_type(String practice_set_type) {
            this.practice_set_type = practice_set_type;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Stores the argument in productCategoryId only; product_category_id keeps its earlier
         * value.
         */
        public void setProductCategoryId(String category) {
            this.productCategoryId = category;
        }

        /**
         * Writes productName only; getProduct_name still returns product_name.
         */
        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProduct_category_first_id(String product_category_first_id) {
            this.product_category_first_id = product_category_first_id;
        }

        public void setProduct_category_id(String product_category_id) {
            this.product_category_id = product_category_id;
        }

        public void setProduct_category_second_id(String product_category_second_id) {
            this.product_category_second_id = product_category_second_id;
        }

        /**
         * Writes product_name only; getProductName is not affected.
         */
        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        /**
         * Takes a String, so a list meant for OtherParmas.setProperties cannot be passed here.
         */
        public void setProperties(String properties) {
            this.properties = properties;
        }

        public void setRecommend_type(String recommend_type) {
            this.recommend_type = recommend_type;
        }

        public void setSeckill_end_time(String seckill_end_time) {
            this.seckill_end_time = seckill_end_time;
        }

        public void setSeckill_start_time(String seckill_start_time) {
            this.seckill_start_time = seckill_start_time;
        }

        public void setSelf_seckill_time(String self_seckill_time) {
            this.self_seckill_time = self_seckill_time;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setSold_out_remark(String sold_out_remark) {
            this.sold_out_remark = sold_out_remark;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setSource_type(String source_type) {
            this.source_type = source_type;
        }

        public void setSpec_group(String spec_group) {
            this.spec_group = spec_group;
        }

        public void setSpec_params(String spec_params) {
            this.spec_params = spec_params;
        }

        public void setSpu_tag(String spu_tag) {
            this.spu_tag = spu_tag;
        }

        /**
         * Writes spuType only; spu_type is left as it was.
         */
        public void setSpuType(String spuType) {
            this.spuType = spuType;

        }

        /**
         * Writes spu_type only; getSpuType keeps returning the camel-case field.
         */
        public void setSpu_type(String spu_type) {
            this.spu_type = spu_type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSystem_code(String system_code) {
            this.system_code = system_code;
        }

        public void setTax_rate(String tax_rate) {
            this.tax_rate = tax_rate;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setVideo_url_cdn(String video_url_cdn) {
            this.video_url_cdn = video_url_cdn;
        }

        public void setWechat_display(String wechat_display) {
            this.wechat_display = wechat_display;
        }
    }
}
