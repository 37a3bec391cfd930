/*
 * Collects the values for saving a combo product, mostly as String fields behind getter and setter
 * pairs, with send_type the one list reached as a public field. Two nested classes describe the
 * combo's contents: each PackageMatchInfo is a selection group whose list holds PackageContent
 * items, and package_info holds those groups. specList reuses EditProduct's SkuBean, so sku rows
 * read from an edit response can be placed here unchanged. Accessors store and return references
 * as given, with no validation, copying or defaulting, so the caller must format numbers and flags
 * as text.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean;

import java.util.ArrayList;

public class ProductComboSaveRequestParams {

    /**
     * Image entries as Strings. The getter returns this same list, so edits made through it change
     * the request.
     */
    private ArrayList<String> imageList;//    文件list
    private String introduce;//    商品介绍
    private String productCategoryId;//    商品分类id
    private String spuType;//    商品组合类型
    /**
     * Typed Object so an id can be held as either a number or a text value; skuId works the same
     * way.
     */
    private Object spuId;//    修改商品id
    /**
     * Its setter sits just below the box fields and its getter further down; both touch only this
     * field.
     */
    private String status;//    商品上下架
    private String productName;//    商品名称
    private String is_print;//    单品是否商品打印
    private String is_weigh;//    是否开启称重
    /**
     * Held as one String, while EditProduct.SpuParamsBean keeps feeding and practice info as typed
     * lists, so the caller must turn the list into text before setting it.
     */
    private String feeding_info;//    随附信息
    private String practise_info;//    做法
    private String feeding_set_type;//    随附设置-0：对所有sku不生效；1：对所有sku生效；2：对部分sku生效；
    private String practice_set_type;//    做法设置 同随附信息

    /**
     * Box settings. EditProduct's SkuBean carries box_num as an int and box_id and box_name as
     * Strings, so box_num must become text when copied from a SKU.
     */
    private String box_num;
    private String box_name;
    private String box_id;

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The lowest buy number and the step size are Strings. Nothing here checks that either parses
     * as a number or that the step fits the minimum.
     */
    private String lowest_buy_number;
    private String increase_step_number;
    /**
     * package_price_set and package_box_set are free Strings; this class defines no allowed values
     * for them.
     */
    private String package_price_set;
    private String package_box_set;
    private String full_day;
    /**
     * Prices and stock are text, matching SkuBean's String price fields, so a value like "12.50"
     * copies across with no parsing or rounding.
     */
    private String price;// 现价
    private String line_price;//划线价
    private String cost;//标准成本
    /**
     * stock and max_stock are separate Strings. No check keeps one within the other or either of
     * them non-negative.
     */
    private String stock;//商品库存
    private String max_stock;//单类商品可最多删单数量
    private String is_allow_discount;//是否支持单品折扣
    private String is_allow_change_price;// 是否支持改价
    /**
     * The only field that is public and has no accessors. Callers read and write it directly, and
     * it stays null until someone assigns a list.
     */
    public ArrayList<String> send_type;//配送方式
    /**
     * is_include_feed and is_include_practice are flags kept as Strings beside feeding_set_type
     * and practice_set_type. No code here ties a flag to its set type.
     */
    private String is_include_feed;//是否包含随附商品
    private String is_include_practice;//是否包含做法
    private String is_only_in_package;//是否随附商品
    /**
     * Id and display-text pairs are stored independently: recommendType and recommendTypeName,
     * makingId and makingIdName, unit_id and unitIdName, productCategoryId and
     * productCategoryName, spuType and spuTypeName. Setting one never updates its partner, so
     * callers must keep both in step.
     */
    private String recommendType;//推荐标识
    private String recommendTypeName;//推荐标识文案
    private String productCategoryName;//商品类型
    private String makingId;//打印机id
    private String makingIdName;// 打印机名称
    /**
     * spec_id and spec_string describe one specification, like the int spec_id and String
     * spec_string on SkuBean, so spec_id must become text when copied from there.
     */
    private String spec_id;//规格id
    private String spec_string;//规格组合串
    private String unit_id;//单位
    private String unitIdName;//单位名称
    private String is_allow_repeat;//是否允许自选商品重复选择默认0：不允许，1：允许
    /**
     * Selection groups of the combo, one PackageMatchInfo per group, each holding its own
     * PackageContent list.
     */
    private ArrayList<PackageMatchInfo> package_info;
    /**
     * Typed Object like spuId. This single sku id sits beside specList, which holds one SkuBean
     * per specification.
     */
    private Object skuId;
    private String version;
    private String useBoxes;
    private ArrayList<EditProduct.MessageBean.ParamsBean.SpecArrBean.ListBean.SkuBean> specList;//sku规格数据
    private String moduleType;
    private String spuTypeName;

    public String getIs_include_feed() {
        return is_include_feed;
    }

    public void setIs_include_feed(String is_include_feed) {
        this.is_include_feed = is_include_feed;
    }

    public String getIs_include_practice() {
        return is_include_practice;
    }

    public void setIs_include_practice(String is_include_practice) {
        this.is_include_practice = is_include_practice;
    }

    public String getIs_only_in_package() {
        return is_only_in_package;
    }

    public void setIs_only_in_package(String is_only_in_package) {
        this.is_only_in_package = is_only_in_package;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getIs_allow_repeat() {
        return is_allow_repeat;
    }

    public void setIs_allow_repeat(String is_allow_repeat) {
        this.is_allow_repeat = is_allow_repeat;
    }

    public String getUnitIdName() {
        return unitIdName;
    }

    public void setUnitIdName(String unitIdName) {
        this.unitIdName = unitIdName;
    }

    public String getMakingIdName() {
        return makingIdName;
    }

    public void setMakingIdName(String makingIdName) {
        this.makingIdName = makingIdName;
    }

    public String getMakingId() {
        return makingId;
    }

    public void setMakingId(String makingId) {
        this.makingId = makingId;
    }

    public String getFull_day() {
        return full_day;
    }

    public void setFull_day(String full_day) {
        this.full_day = full_day;
    }

    public String getIs_allow_discount() {
        return is_allow_discount;
    }

    public void setIs_allow_discount(String is_allow_discount) {
        this.is_allow_discount = is_allow_discount;
    }

    public String getMax_stock() {
        return max_stock;
    }

    public void setMax_stock(String max_stock) {
        this.max_stock = max_stock;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRecommendTypeName() {
        return recommendTypeName;
    }

    public void setRecommendTypeName(String recommendTypeName) {
        this.recommendTypeName = recommendTypeName;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    /**
     * One selection group in a combo, with a name, selection counts and types, and the list of
     * candidate items. select_num and select_num_max are Strings, so comparing a chosen count
     * against them needs parsing first. merchant_id, shop_id and product_spu_id are held here and
     * again on each PackageContent, and no code keeps the copies in sync.
     */
    public static class PackageMatchInfo {
        private String id;
        private String package_group_name;
        private String select_num;
        private String optional_type;
        private String type;
        /**
         * Candidate items of this group. The getter and setter pass the list by reference, so the
         * group and its caller share one list.
         */
        private ArrayList<PackageContent> list;
        private String groupingTypeText;
        private String repeatability;
        private String select_num_max;
        private String product_spu_id;
        private String merchant_id;

        public String getProduct_spu_id() {
            return product_spu_id;
        }

        public void setProduct_spu_id(String product_spu_id) {
            this.product_spu_id = product_spu_id;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getSelect_num_max() {
            return select_num_max;
        }

        public void setSelect_num_max(String select_num_max) {
            this.select_num_max = select_num_max;
        }

        public String getRepeatability() {
            return repeatability;
        }

        public void setRepeatability(String repeatability) {
            this.repeatability = repeatability;
        }

        public String getGroupingTypeText() {
            return groupingTypeText;
        }

        public void setGroupingTypeText(String groupingTypeText) {
            this.groupingTypeText = groupingTypeText;
        }

        public ArrayList<PackageContent> getList() {
            return list;
        }

        public void setList(ArrayList<PackageContent> list) {
            this.list = list;
        }

        /**
         * Declared after the accessors above, but these are ordinary fields of the group like the
         * rest.
         */
        private String share_rate;
        private String shop_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPackage_group_name() {
            return package_group_name;
        }

        public void setPackage_group_name(String package_group_name) {
            this.package_group_name = package_group_name;
        }

        public String getSelect_num() {
            return select_num;
        }

        public void setSelect_num(String select_num) {
            this.select_num = select_num;
        }

        public String getOptional_type() {
            return optional_type;
        }

        public void setOptional_type(String optional_type) {
            this.optional_type = optional_type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


        public String getShare_rate() {
            return share_rate;
        }

        public void setShare_rate(String share_rate) {
            this.share_rate = share_rate;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }
    }

    /**
     * One item within a group. Its fields are public and also have getters and setters, so direct
     * writes and setter calls reach the same storage. child_spu_id and child_sku_id are separate
     * fields kept beside product_spu_id and product_sku_id.
     */
    public static class PackageContent {
        public String price; //        售价
        public String food_prices; //        原价
        public String food_ratio; //        成本估算
        public String sort; //        菜品排序
        /**
         * Kept as text, so the values listed in its comment compare as Strings such as "1", not as
         * numbers.
         */
        public String cuisinePropertyValue;//商品属性-1:热销,2:推荐,3:新品

        public String product_package_id;
        public String product_spu_id; //      套餐id（spu）
        public String product_sku_id; //        规格id（sku）
        public String product_spu_name; //        套餐名称（商品名称）
        public String merchant_id; //        商户id
        public String shop_id; //        店铺id
        public String id;
        public String is_default; //        默认加锁 1:锁定 2：未锁定
        public String is_choose; //        是否允许自选，1：允许 0：不允许
        public String name; //        规格名（默认选中商品）
        public String spec_string; //        规格组合串
        /**
         * Quantity as text. Nothing here multiplies it into price or add_price.
         */
        public String num; //       数量
        public String share_money; //       分润金额 限额内显示 超出不显示
        public String share_rate; //       分润比例
        public String add_price; //        加价   0.00：未设置加价   >0.00：组合套餐中，固定菜品加价
        public String child_spu_id; // 随附菜品id
        public String child_sku_id; // 随附菜品规格id

        public String getChild_spu_id() {
            return child_spu_id;
        }

        public void setChild_spu_id(String child_spu_id) {
            this.child_spu_id = child_spu_id;
        }

        public String getChild_sku_id() {
            return child_sku_id;
        }

        public void setChild_sku_id(String child_sku_id) {
            this.child_sku_id = child_sku_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFood_prices() {
            return food_prices;
        }

        public void setFood_prices(String food_prices) {
            this.food_prices = food_prices;
        }

        public String getFood_ratio() {
            return food_ratio;
        }

        public void setFood_ratio(String food_ratio) {
            this.food_ratio = food_ratio;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getCuisinePropertyValue() {
            return cuisinePropertyValue;
        }

        public void setCuisinePropertyValue(String cuisinePropertyValue) {
            this.cuisinePropertyValue = cuisinePropertyValue;
        }

        public String getProduct_package_id() {
            return product_package_id;
        }

        public void setProduct_package_id(String product_package_id) {
            this.product_package_id = product_package_id;
        }

        public String getProduct_spu_id() {
            return product_spu_id;
        }

        public void setProduct_spu_id(String product_spu_id) {
            this.product_spu_id = product_spu_id;
        }

        public String getProduct_sku_id() {
            return product_sku_id;
        }

        public void setProduct_sku_id(String product_sku_id) {
            this.product_sku_id = product_sku_id;
        }

        public String getProduct_spu_name() {
            return product_spu_name;
        }

        public void setProduct_spu_name(String product_spu_name) {
            this.product_spu_name = product_spu_name;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getIs_choose() {
            return is_choose;
        }

        public void setIs_choose(String is_choose) {
            this.is_choose = is_choose;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpec_string() {
            return spec_string;
        }

        public void setSpec_string(String spec_string) {
            this.spec_string = spec_string;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getShare_money() {
            return share_money;
        }

        public void setShare_money(String share_money) {
            this.share_money = share_money;
        }

        public String getShare_rate() {
            return share_rate;
        }

        public void setShare_rate(String share_rate) {
            this.share_rate = share_rate;
        }

        public String getAdd_price() {
            return add_price;
        }

        public void setAdd_price(String add_price) {
            this.add_price = add_price;
        }
    }

    public String getBox_num() {
        return box_num;
    }

    public void setBox_num(String box_num) {
        this.box_num = box_num;
    }

    public String getBox_name() {
        return box_name;
    }

    public void setBox_name(String box_name) {
        this.box_name = box_name;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    /**
     * The getter and setter hand back and keep the caller's list itself, so later changes by
     * either side show in the other.
     */
    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public String getSpuType() {
        return spuType;
    }

    public void setSpuType(String spuType) {
        this.spuType = spuType;
    }


    /**
     * Pairs with setStatus near the top of the class.
     */
    public String getStatus() {
        return status;
    }


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIs_print() {
        return is_print;
    }

    public void setIs_print(String is_print) {
        this.is_print = is_print;
    }

    public String getIs_weigh() {
        return is_weigh;
    }

    public void setIs_weigh(String is_weigh) {
        this.is_weigh = is_weigh;
    }

    public String getIncrease_step_number() {
        return increase_step_number;
    }

    public void setIncrease_step_number(String increase_step_number) {
        this.increase_step_number = increase_step_number;
    }

    public String getLowest_buy_number() {
        return lowest_buy_number;
    }

    public void setLowest_buy_number(String lowest_buy_number) {
        this.lowest_buy_number = lowest_buy_number;
    }

    /**
     * Returns the stored text, or null if setFeeding_info was never called.
     */
    public String getFeeding_info() {
        return feeding_info;
    }

    public void setFeeding_info(String feeding_info) {
        this.feeding_info = feeding_info;
    }

    public String getPractise_info() {
        return practise_info;
    }

    public void setPractise_info(String practise_info) {
        this.practise_info = practise_info;
    }

    public String getFeeding_set_type() {
        return feeding_set_type;
    }

    public void setFeeding_set_type(String feeding_set_type) {
        this.feeding_set_type = feeding_set_type;
    }

    public String getPractice_set_type() {
        return practice_set_type;
    }

    public void setPractice_set_type(String practice_set_type) {
        this.practice_set_type = practice_set_type;
    }

    public String getIs_allow_change_price() {
        return is_allow_change_price;
    }

    public void setIs_allow_change_price(String is_allow_change_price) {
        this.is_allow_change_price = is_allow_change_price;
    }

    public String getLine_price() {
        return line_price;
    }

    public void setLine_price(String line_price) {
        this.line_price = line_price;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getPackage_box_set() {
        return package_box_set;
    }

    public void setPackage_box_set(String package_box_set) {
        this.package_box_set = package_box_set;
    }

    /**
     * Returns the live group list, so adding a PackageMatchInfo to it changes what this request
     * holds.
     */
    public ArrayList<PackageMatchInfo> getPackage_info() {
        return package_info;
    }

    public void setPackage_info(ArrayList<PackageMatchInfo> package_info) {
        this.package_info = package_info;
    }

    public String getPackage_price_set() {
        return package_price_set;
    }

    public void setPackage_price_set(String package_price_set) {
        this.package_price_set = package_price_set;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns Object, so callers must cast it or call toString as needed.
     */
    public Object getSkuId() {
        return skuId;
    }

    public void setSkuId(Object skuId) {
        this.skuId = skuId;
    }

    /**
     * Exposes the stored SkuBean list directly. An unset list reads as null, not as empty.
     */
    public ArrayList<EditProduct.MessageBean.ParamsBean.SpecArrBean.ListBean.SkuBean> getSpecList() {
        return specList;
    }

    public void setSpecList(ArrayList<EditProduct.MessageBean.ParamsBean.SpecArrBean.ListBean.SkuBean> specList) {
        this.specList = specList;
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

    public Object getSpuId() {
        return spuId;
    }

    /**
     * Accepts any object; getSpuId later returns exactly the type that was given.
     */
    public void setSpuId(Object spuId) {
        this.spuId = spuId;
    }

    public String getSpuTypeName() {
        return spuTypeName;
    }

    public void setSpuTypeName(String spuTypeName) {
        this.spuTypeName = spuTypeName;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUseBoxes() {
        return useBoxes;
    }

    public void setUseBoxes(String useBoxes) {
        this.useBoxes = useBoxes;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
