/*
 * Models one selectable item inside a package order and the product data behind it, as a tree of
 * plain beans. The outer bean holds the package-link fields, one SkuBean with per-spec price and
 * stock, one SpuBean with product detail, and the flags and lists for add-ons picked on the
 * device. SpuBean in turn holds lists of FeedingGroupBean and PractiseGroupBean, which hold
 * Feeding and PractiseBean entries. Apart from the two list getters that substitute an empty list
 * for null, every method is a plain get or set, so no rule is enforced here and callers keep
 * flags, lists and counts consistent. Every type in the tree implements Serializable, so a whole
 * tree can be serialized when its list objects and their elements are serializable too.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import cn.dorvonor.sme.assistant.page.order.bean.form.FeedingParam;
import cn.dorvonor.sme.assistant.page.order.bean.form.PractiseParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//套餐子单品
public class PackageSkuListBean implements Serializable, Cloneable {
    /**
     * Kept as a String, so any price arithmetic parses it in the caller, which must also handle
     * null or non-numeric text.
     */
    private String add_price;
    /**
     * Boxed Integer, so it is null until set and unboxing it to int then throws
     * NullPointerException.
     */
    private Integer child_sku_id;
    private Integer child_spu_id;
    /**
     * Both food values are free-form Strings; no format or numeric range is checked here.
     */
    private String food_prices;
    private String food_ratio;
    /**
     * Stored as Integer rather than boolean; compare with equals or with intValue after a null
     * check, since == on Integer compares references outside the small cached range of -128 to
     * 127.
     */
    private Integer is_choose;
    private Integer is_default;
    /**
     * Null until set, and the setter accepts zero or negative values unchanged.
     */
    private Integer num; // 数量
    /**
     * The three package and product ids are boxed and may be null; none is checked against
     * child_sku_id or child_spu_id.
     */
    private Integer package_sku_id;
    private Integer product_package_id;
    private Integer product_spu_id;
    // 套餐的规则
    private String ruleText;
    // 标识：是否添加了加餐
    private boolean addFeedingPriceFlag = false;
    // 标识：是否添加了口味
    private boolean addPractiseFlag = false;

    /**
     * A single spec record of the same SkuBean type used for the elements of SpuBean.sku; null
     * until setSku is called.
     */
    private SkuBean sku;
    /**
     * Product detail for this item, including the feeding and practise groups that the local
     * selections are made from; null until setSpu is called.
     */
    private SpuBean spu;
    // 本地数据：添加的口味
    private List<PractiseParam> practiseParamList;
    // 本地数据：添加的加餐
    private List<FeedingParam> feedingParamList;


    /**
     * Returns only what setAddFeedingPriceFlag stored, false by default; it is not derived from
     * feedingParamList, so filling that list leaves the flag false until it is set explicitly.
     */
    public boolean isAddFeedingPriceFlag() {
        return addFeedingPriceFlag;
    }

    /**
     * Like the feeding flag, this defaults to false and does not follow practiseParamList; callers
     * set it alongside the list.
     */
    public boolean isAddPractiseFlag() {
        return addPractiseFlag;
    }

    /**
     * Returns the raw price text without parsing or defaulting, so null passes through.
     */
    public String getAdd_price() {
        return add_price;
    }

    public Integer getChild_sku_id() {
        return child_sku_id;
    }

    public Integer getChild_spu_id() {
        return child_spu_id;
    }

    /**
     * 加餐参数
     */
    public List<FeedingParam> getFeedingParamList() {
        // A null field yields a fresh empty list on every call that is not stored, so with the
        // field null, getFeedingParamList().add(p) followed by getFeedingParamList().size() gives
        // 0; store a list with setFeedingParamList first. A non-null field is returned as is, so
        // changes to it are seen by this bean.
        return feedingParamList == null ? new ArrayList<>() : feedingParamList;
    }

    public String getFood_prices() {
        return food_prices;
    }

    public String getFood_ratio() {
        return food_ratio;
    }

    public Integer getIs_choose() {
        return is_choose;
    }

    public Integer getIs_default() {
        return is_default;
    }

    public Integer getNum() {
        return num;
    }

    public Integer getPackage_sku_id() {
        return package_sku_id;
    }

    /**
     * 口味参数
     */
    public List<PractiseParam> getPractiseParamList() {
        // Same rule as the feeding list: while the field is null each call returns a new unstored
        // empty list, and additions only stick after setPractiseParamList has stored a real list.
        return practiseParamList == null ? new ArrayList<>() : practiseParamList;
    }

    public Integer getProduct_package_id() {
        return product_package_id;
    }

    public Integer getProduct_spu_id() {
        return product_spu_id;
    }

    /**
     * Returns the package rule text as stored; no formatting or null default is applied.
     */
    public String getRuleText() {
        return ruleText;
    }

    /**
     * May return null when no sku was set.
     */
    public SkuBean getSku() {
        return sku;
    }

    /**
     * May return null when no spu was set; callers reading feedingGroup or practiseGroup go
     * through this first.
     */
    public SpuBean getSpu() {
        return spu;
    }

    /**
     * Changes only the flag; feedingParamList is left as it is.
     */
    public void setAddFeedingPriceFlag(boolean addFeedingPriceFlag) {
        this.addFeedingPriceFlag = addFeedingPriceFlag;
    }

    /**
     * Changes only the flag; practiseParamList is left as it is.
     */
    public void setAddPractiseFlag(boolean addPractiseFlag) {
        this.addPractiseFlag = addPractiseFlag;
    }

    public void setAdd_price(String add_price) {
        this.add_price = add_price;
    }

    public void setChild_sku_id(Integer child_sku_id) {
        this.child_sku_id = child_sku_id;
    }

    public void setChild_spu_id(Integer child_spu_id) {
        this.child_spu_id = child_spu_id;
    }

    /**
     * Stores the given reference, so later edits through the caller's list are visible here;
     * passing null brings back the empty-list behaviour of the getter.
     */
    public void setFeedingParamList(List<FeedingParam> feedingParamList) {
        this.feedingParamList = feedingParamList;
    }

    public void setFood_prices(String food_prices) {
        this.food_prices = food_prices;
    }

    public void setFood_ratio(String food_ratio) {
        this.food_ratio = food_ratio;
    }

    public void setIs_choose(Integer is_choose) {
        this.is_choose = is_choose;
    }

    public void setIs_default(Integer is_default) {
        this.is_default = is_default;
    }

    /**
     * Accepts null, which makes getNum return null again.
     */
    public void setNum(Integer num) {
        this.num = num;
    }

    public void setPackage_sku_id(Integer package_sku_id) {
        this.package_sku_id = package_sku_id;
    }

    /**
     * Stores the reference as given; null is accepted and makes the getter fall back to a new
     * empty list each call.
     */
    public void setPractiseParamList(List<PractiseParam> practiseParamList) {
        this.practiseParamList = practiseParamList;
    }

    public void setProduct_package_id(Integer product_package_id) {
        this.product_package_id = product_package_id;
    }

    public void setProduct_spu_id(Integer product_spu_id) {
        this.product_spu_id = product_spu_id;
    }

    public void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }

    /**
     * Replaces the whole spec record; fields of the previous SkuBean are not merged.
     */
    public void setSku(SkuBean sku) {
        this.sku = sku;
    }

    /**
     * Replaces the whole product record, including its groups and any localSelectCount values kept
     * in them.
     */
    public void setSpu(SpuBean spu) {
        this.spu = spu;
    }

    /**
     * Per-spec record with prices and box amounts as Strings and counts as Integer; unlike the
     * other nested types it is Serializable but not marked Cloneable.
     */
    public static class SkuBean implements Serializable {
        /**
         * Boxed, so null when absent; no lower bound is applied.
         */
        private Integer base_sale;
        private Integer box_id;
        /**
         * Box count and box price fields are independent; nothing multiplies box_num by box_price
         * here.
         */
        private Integer box_num;
        private String box_price;
        private String box_product_name;
        private String box_spu_price;
        /**
         * Commission amount and rate are separate Strings and are not computed from each other.
         */
        private String commission_price;
        private String commission_rate;
        /**
         * Boxed id, null until set.
         */
        private Integer id;
        private Integer is_default_choose;
        /**
         * line_price and price are separate Strings with no ordering between them enforced here.
         */
        private String line_price;
        private String price;
        private Integer product_spu_id;
        private Integer reward_type;
        /**
         * Spec text is stored verbatim.
         */
        private String spec_string;
        /**
         * Both boxed; stock has no bounds check, so zero, negative or null all pass through.
         */
        private Integer status;
        private Integer stock;

        public Integer getBase_sale() {
            return base_sale;
        }

        public Integer getBox_id() {
            return box_id;
        }

        public Integer getBox_num() {
            return box_num;
        }

        public String getBox_price() {
            return box_price;
        }

        public String getBox_product_name() {
            return box_product_name;
        }

        public String getBox_spu_price() {
            return box_spu_price;
        }

        public String getCommission_price() {
            return commission_price;
        }

        public String getCommission_rate() {
            return commission_rate;
        }

        public Integer getId() {
            return id;
        }

        public Integer getIs_default_choose() {
            return is_default_choose;
        }

        public String getLine_price() {
            return line_price;
        }

        public String getPrice() {
            return price;
        }

        public Integer getProduct_spu_id() {
            return product_spu_id;
        }

        public Integer getReward_type() {
            return reward_type;
        }

        public String getSpec_string() {
            return spec_string;
        }

        public Integer getStatus() {
            return status;
        }

        public Integer getStock() {
            return stock;
        }

        public void setBase_sale(Integer base_sale) {
            this.base_sale = base_sale;
        }

        public void setBox_id(Integer box_id) {
            this.box_id = box_id;
        }

        public void setBox_num(Integer box_num) {
            this.box_num = box_num;
        }

        public void setBox_price(String box_price) {
            this.box_price = box_price;
        }

        public void setBox_product_name(String box_product_name) {
            this.box_product_name = box_product_name;
        }

        public void setBox_spu_price(String box_spu_price) {
            this.box_spu_price = box_spu_price;
        }

        public void setCommission_price(String commission_price) {
            this.commission_price = commission_price;
        }

        public void setCommission_rate(String commission_rate) {
            this.commission_rate = commission_rate;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIs_default_choose(Integer is_default_choose) {
            this.is_default_choose = is_default_choose;
        }

        public void setLine_price(String line_price) {
            this.line_price = line_price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProduct_spu_id(Integer product_spu_id) {
            this.product_spu_id = product_spu_id;
        }

        public void setReward_type(Integer reward_type) {
            this.reward_type = reward_type;
        }

        public void setSpec_string(String spec_string) {
            this.spec_string = spec_string;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setStock(Integer stock) {
            this.stock = stock;
        }
    }

    /**
     * Product-level record holding descriptive fields, Integer option values, and the lists of
     * feeding and practise groups; all list getters return the stored list or null, unlike the
     * null-safe list getters of the outer bean.
     */
    public static class SpuBean implements Serializable, Cloneable {
        /**
         * Activity times are kept as Strings; no date parsing or start-before-end check happens
         * here.
         */
        private String activity_end_time;
        private String activity_start_time;
        private String activity_time;
        private Integer area_id;
        /**
         * Named in camelCase beside the snake_case fields, so its getter and setter are getCateId
         * and setCateId.
         */
        private Integer cateId;
        /**
         * startTime and endTime are separate from activity_start_time and activity_end_time;
         * setting one pair leaves the other unchanged.
         */
        private String endTime;
        private String exam_remark;
        private Integer exam_status;
        private String extend_form;
        /**
         * Boxed option value kept apart from the feedingGroup list; nothing ties the two together.
         */
        private Integer feeding_set_type;
        /**
         * Holds FeedingGroupBean entries; null until set, and getFeedingGroup does not replace
         * null with an empty list.
         */
        private List<FeedingGroupBean> feedingGroup;
        private Integer id;
        /**
         * imageUrl and image_url are two independent fields, so code reading one will not see a
         * value stored in the other.
         */
        private String imageUrl;
        private List<String> image_list;
        private String image_url;
        /**
         * Boxed step value; zero or null are not rejected here.
         */
        private Integer increase_step_number;
        private String introduce;

        /**
         * Wildcard element type, so reading needs a cast and nothing but null can be added through
         * this reference.
         */
        private List<?> introduceArr;
        /**
         * Boxed Boolean with three states, TRUE, FALSE and null;
         * Boolean.TRUE.equals(getIsTimeAllow()) tests it without risking a NullPointerException.
         */
        private Boolean isTimeAllow;
        /**
         * The following is_ values are boxed Integers, so each can be null; compare them with
         * equals rather than ==.
         */
        private Integer is_allow_change_price;
        private Integer is_allow_discount;
        private Integer is_change_price;
        private Integer is_feeding_tag;
        private Integer is_only_in_package;
        private Integer is_practise_tag;
        private Integer is_print;
        private Integer is_seckill;
        private Integer is_sku_tag;
        /**
         * Package set values are boxed Integers; no range of allowed values is enforced.
         */
        private Integer package_box_set;
        private Integer package_price_set;
        private Integer practice_set_type;
        /**
         * Holds PractiseGroupBean entries; null until set, returned as is by getPractiseGroup.
         */
        private List<PractiseGroupBean> practiseGroup;
        /**
         * Wildcard list like introduceArr; elements must be cast when read.
         */
        private List<?> packageGroup;

        /**
         * Single price as a String, stored apart from priceRange.
         */
        private String price;

        /**
         * Price range values are Strings; nothing checks the list size or order.
         */
        private List<String> priceRange;

        private String productName;

        private String recommend_type_text;
        private String showTimeType;
        /**
         * List of the outer SkuBean type, so the same spec class appears here and in
         * PackageSkuListBean.sku.
         */
        private List<SkuBean> sku;
        private List<?> spec_group;
        /**
         * spu_type and spuType are separate fields with their own accessors; writing one never
         * updates the other.
         */
        private Integer spu_type;
        private Integer spuType;
        private String startTime;
        /**
         * Offer status and its text are stored independently; the text is not derived from the
         * status.
         */
        private String offer_status;
        private String offer_status_text;
        /**
         * Wildcard list; element type is not fixed by this class.
         */
        private List<?> offer_time;
        /**
         * Boxed stock and status, null when absent.
         */
        private Integer stock;
        private Integer status;
        private String status_text;
        private Integer unit_id;
        /**
         * Primitive int, so an unset value reads 0 rather than null, unlike the Integer fields
         * around it; 0 and absent cannot be told apart.
         */
        private int is_include_feed;
        private int is_include_practice;

        /**
         * Also a primitive int defaulting to 0.
         */
        private int is_weigh;
        /**
         * Boxed, so null when absent.
         */
        private Integer source_type;

        public String getActivity_end_time() {
            return activity_end_time;
        }

        public String getActivity_start_time() {
            return activity_start_time;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public Integer getArea_id() {
            return area_id;
        }

        public Integer getCateId() {
            return cateId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExam_remark() {
            return exam_remark;
        }

        public Integer getExam_status() {
            return exam_status;
        }

        public String getExtend_form() {
            return extend_form;
        }

        /**
         * Returns the stored list or null; iterate only after a null check.
         */
        public List<FeedingGroupBean> getFeedingGroup() {
            return feedingGroup;
        }

        public Integer getFeeding_set_type() {
            return feeding_set_type;
        }

        public Integer getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getImage_list() {
            return image_list;
        }

        public String getImage_url() {
            return image_url;
        }

        public Integer getIncrease_step_number() {
            return increase_step_number;
        }

        public String getIntroduce() {
            return introduce;
        }

        /**
         * Returns the wildcard list as stored; elements need a cast.
         */
        public List<?> getIntroduceArr() {
            return introduceArr;
        }

        /**
         * May return null as well as TRUE or FALSE.
         */
        public Boolean getIsTimeAllow() {
            return isTimeAllow;
        }

        public Integer getIs_allow_change_price() {
            return is_allow_change_price;
        }

        public Integer getIs_allow_discount() {
            return is_allow_discount;
        }

        public Integer getIs_change_price() {
            return is_change_price;
        }

        public Integer getIs_feeding_tag() {
            return is_feeding_tag;
        }

        public Integer getIs_only_in_package() {
            return is_only_in_package;
        }

        public Integer getIs_practise_tag() {
            return is_practise_tag;
        }

        public Integer getIs_print() {
            return is_print;
        }

        public Integer getIs_seckill() {
            return is_seckill;
        }

        public Integer getIs_sku_tag() {
            return is_sku_tag;
        }

        public Integer getPackage_box_set() {
            return package_box_set;
        }

        public Integer getPackage_price_set() {
            return package_price_set;
        }

        public Integer getPractice_set_type() {
            return practice_set_type;
        }

        /**
         * Returns the stored list or null.
         */
        public List<PractiseGroupBean> getPractiseGroup() {
            return practiseGroup;
        }

        public List<?> getPackageGroup() {
            return packageGroup;
        }

        public String getPrice() {
            return price;
        }

        public List<String> getPriceRange() {
            return priceRange;
        }

        public String getProductName() {
            return productName;
        }

        public String getRecommend_type_text() {
            return recommend_type_text;
        }

        public String getShowTimeType() {
            return showTimeType;
        }

        /**
         * Returns the stored spec list or null.
         */
        public List<SkuBean> getSku() {
            return sku;
        }

        public List<?> getSpec_group() {
            return spec_group;
        }

        /**
         * Reads spuType only; spu_type is returned by getSpu_type.
         */
        public Integer getSpuType() {
            return spuType;
        }

        /**
         * Reads spu_type only, independent of getSpuType.
         */
        public Integer getSpu_type() {
            return spu_type;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getOffer_status() {
            return offer_status;
        }

        public String getOffer_status_text() {
            return offer_status_text;
        }

        public List<?> getOffer_time() {
            return offer_time;
        }

        public Integer getStock() {
            return stock;
        }

        public Integer getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public Integer getUnit_id() {
            return unit_id;
        }

        /**
         * Returns 0 when never set, since the field is a primitive.
         */
        public int getIs_include_feed() {
            return is_include_feed;
        }

        public int getIs_include_practice() {
            return is_include_practice;
        }

        public int getIs_weigh() {
            return is_weigh;
        }

        public Integer getSource_type() {
            return source_type;
        }

        public void setActivity_end_time(String activity_end_time) {
            this.activity_end_time = activity_end_time;
        }

        public void setActivity_start_time(String activity_start_time) {
            this.activity_start_time = activity_start_time;
        }

        public void setActivity_time(String activity_time) {
            this.activity_time = activity_time;
        }

        public void setArea_id(Integer area_id) {
            this.area_id = area_id;
        }

        public void setCateId(Integer cateId) {
            this.cateId = cateId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setExam_remark(String exam_remark) {
            this.exam_remark = exam_remark;
        }

        public void setExam_status(Integer exam_status) {
            this.exam_status = exam_status;
        }

        public void setExtend_form(String extend_form) {
            this.extend_form = extend_form;
        }

        /**
         * Stores the reference as given, null included.
         */
        public void setFeedingGroup(List<FeedingGroupBean> feedingGroup) {
            this.feedingGroup = feedingGroup;
        }

        public void setFeeding_set_type(Integer feeding_set_type) {
            this.feeding_set_type = feeding_set_type;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImage_list(List<String> image_list) {
            this.image_list = image_list;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setIncrease_step_number(Integer increase_step_number) {
            this.increase_step_number = increase_step_number;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setIntroduceArr(List<?> introduceArr) {
            this.introduceArr = introduceArr;
        }

        public void setIsTimeAllow(Boolean isTimeAllow) {
            this.isTimeAllow = isTimeAllow;
        }

        public void setIs_allow_change_price(Integer is_allow_change_price) {
            this.is_allow_change_price = is_allow_change_price;
        }

        public void setIs_allow_discount(Integer is_allow_discount) {
            this.is_allow_discount = is_allow_discount;
        }

        public void setIs_change_price(Integer is_change_price) {
            this.is_change_price = is_change_price;
        }

        public void setIs_feeding_tag(Integer is_feeding_tag) {
            this.is_feeding_tag = is_feeding_tag;
        }

        public void setIs_only_in_package(Integer is_only_in_package) {
            this.is_only_in_package = is_only_in_package;
        }

        public void setIs_practise_tag(Integer is_practise_tag) {
            this.is_practise_tag = is_practise_tag;
        }

        public void setIs_print(Integer is_print) {
            this.is_print = is_print;
        }

        public void setIs_seckill(Integer is_seckill) {
            this.is_seckill = is_seckill;
        }

        public void setIs_sku_tag(Integer is_sku_tag) {
            this.is_sku_tag = is_sku_tag;
        }

        public void setPackage_box_set(Integer package_box_set) {
            this.package_box_set = package_box_set;
        }

        public void setPackage_price_set(Integer package_price_set) {
            this.package_price_set = package_price_set;
        }

        public void setPractice_set_type(Integer practice_set_type) {
            this.practice_set_type = practice_set_type;
        }

        /**
         * Stores the reference as given, null included.
         */
        public void setPractiseGroup(List<PractiseGroupBean> practiseGroup) {
            this.practiseGroup = practiseGroup;
        }

        public void setPackageGroup(List<?> packageGroup) {
            this.packageGroup = packageGroup;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceRange(List<String> priceRange) {
            this.priceRange = priceRange;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setRecommend_type_text(String recommend_type_text) {
            this.recommend_type_text = recommend_type_text;
        }

        public void setShowTimeType(String showTimeType) {
            this.showTimeType = showTimeType;
        }

        /**
         * Stores the reference as given; SkuBean entries are shared, not copied.
         */
        public void setSku(List<SkuBean> sku) {
            this.sku = sku;
        }

        public void setSpec_group(List<?> spec_group) {
            this.spec_group = spec_group;
        }

        public void setSpuType(Integer spuType) {
            this.spuType = spuType;
        }

        public void setSpu_type(Integer spu_type) {
            this.spu_type = spu_type;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setOffer_status(String offer_status) {
            this.offer_status = offer_status;
        }

        public void setOffer_status_text(String offer_status_text) {
            this.offer_status_text = offer_status_text;
        }

        public void setOffer_time(List<?> offer_time) {
            this.offer_time = offer_time;
        }

        public void setStock(Integer stock) {
            this.stock = stock;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setUnit_id(Integer unit_id) {
            this.unit_id = unit_id;
        }

        public void setIs_include_feed(int is_include_feed) {
            this.is_include_feed = is_include_feed;
        }

        public void setIs_include_practice(int is_include_practice) {
            this.is_include_practice = is_include_practice;
        }

        public void setIs_weigh(int is_weigh) {
            this.is_weigh = is_weigh;
        }

        public void setSource_type(Integer source_type) {
            this.source_type = source_type;
        }

        /**
         * Feeding group limits and entries; all number fields are primitive ints, so unset values
         * read 0. Nothing here checks min_num against max_num or counts selections against either
         * bound.
         */
        public static class FeedingGroupBean implements Serializable, Cloneable {
            private int max_num; // 加餐组最大的加餐数量

            /**
             * Entries are the Feeding class declared at the outer level, not a class nested in
             * this group.
             */
            private List<Feeding> feeding;
            private String group_name;
            /**
             * Primitive int read as 0 when absent; no allowed values are enforced.
             */
            private int is_allow_repeat;
            /**
             * No check keeps min_num at or below max_num; for example min_num 3 with max_num 1 is
             * stored unchanged.
             */
            private int min_num;
            /**
             * Primitive ids default to 0, which cannot be told apart from a real id of 0.
             */
            private int product_feeding_group_id;
            private int product_spu_id;

            public List<Feeding> getFeeding() {
                return feeding;
            }

            public String getGroup_name() {
                return group_name;
            }

            public int getIs_allow_repeat() {
                return is_allow_repeat;
            }

            /**
             * Returns the stored bound; 0 when the group was never given one.
             */
            public int getMax_num() {
                return max_num;
            }

            public int getMin_num() {
                return min_num;
            }

            public int getProduct_feeding_group_id() {
                return product_feeding_group_id;
            }

            public int getProduct_spu_id() {
                return product_spu_id;
            }

            public void setFeeding(List<Feeding> feeding) {
                this.feeding = feeding;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public void setIs_allow_repeat(int is_allow_repeat) {
                this.is_allow_repeat = is_allow_repeat;
            }

            /**
             * Accepts any int, including negative values.
             */
            public void setMax_num(int max_num) {
                this.max_num = max_num;
            }

            /**
             * Accepts any int; no comparison with max_num happens.
             */
            public void setMin_num(int min_num) {
                this.min_num = min_num;
            }

            public void setProduct_feeding_group_id(int product_feeding_group_id) {
                this.product_feeding_group_id = product_feeding_group_id;
            }

            public void setProduct_spu_id(int product_spu_id) {
                this.product_spu_id = product_spu_id;
            }
        }

        /**
         * Practise group with primitive int bounds that default to 0 and boxed Integer ids that
         * default to null, so absent bounds and absent ids read differently.
         */
        public static class PractiseGroupBean implements Serializable, Cloneable {
            private String group_name;
            private int max_num; // 口味组最大的口味数量
            /**
             * Like the feeding group, min_num is not checked against max_num.
             */
            private int min_num;
            /**
             * Holds PractiseBean entries; null until set and returned as is.
             */
            private List<PractiseBean>  practise;
            /**
             * Boxed ids, null when absent.
             */
            private Integer product_practise_group_id;
            private Integer product_spu_id;

            public String getGroup_name() {
                return group_name;
            }

            public int getMax_num() {
                return max_num;
            }

            public int getMin_num() {
                return min_num;
            }

            public List<PractiseBean> getPractise() {
                return practise;
            }

            public Integer getProduct_practise_group_id() {
                return product_practise_group_id;
            }

            public Integer getProduct_spu_id() {
                return product_spu_id;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public void setMax_num(int max_num) {
                this.max_num = max_num;
            }

            public void setMin_num(int min_num) {
                this.min_num = min_num;
            }

            public void setPractise(List<PractiseBean> practise) {
                this.practise = practise;
            }

            public void setProduct_practise_group_id(Integer product_practise_group_id) {
                this.product_practise_group_id = product_practise_group_id;
            }

            public void setProduct_spu_id(Integer product_spu_id) {
                this.product_spu_id = product_spu_id;
            }

            /**
             * One practise option; prices are Strings and most ids boxed, while
             * is_default_recommend and localSelectCount are primitive ints.
             */
            public static class PractiseBean implements Serializable, Cloneable {
                /**
                 * Boxed, null when absent; no allowed values are enforced.
                 */
                private Integer add_price_type;
                private Integer id;
                /**
                 * Primitive, so 0 when absent.
                 */
                private int is_default_recommend;
                /**
                 * The only field in this class with an explicit initializer, starting every option
                 * at 0; it is changed only through setLocalSelectCount.
                 */
                private int localSelectCount = 0;
                private String practise_name;
                /**
                 * Price text as stored; callers parse it.
                 */
                private String price;
                /**
                 * Four boxed ids, each null until set; none is checked against the owning group's
                 * ids.
                 */
                private Integer product_practise_group_id;
                private Integer product_practise_id;
                private Integer product_spu_id;
                private Integer product_spu_practise_group_id;

                public Integer getAdd_price_type() {
                    return add_price_type;
                }

                public Integer getId() {
                    return id;
                }

                public int getIs_default_recommend() {
                    return is_default_recommend;
                }

                /**
                 * Returns the stored count; it is not bounded by the group's min_num or max_num.
                 */
                public int getLocalSelectCount() {
                    return localSelectCount;
                }

                public String getPractise_name() {
                    return practise_name;
                }

                public String getPrice() {
                    return price;
                }

                public Integer getProduct_practise_group_id() {
                    return product_practise_group_id;
                }

                public Integer getProduct_practise_id() {
                    return product_practise_id;
                }

                public Integer getProduct_spu_id() {
                    return product_spu_id;
                }

                public Integer getProduct_spu_practise_group_id() {
                    return product_spu_practise_group_id;
                }

                public void setAdd_price_type(Integer add_price_type) {
                    this.add_price_type = add_price_type;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setIs_default_recommend(int is_default_recommend) {
                    this.is_default_recommend = is_default_recommend;
                }

                /**
                 * Accepts any int, negative or above the group's max_num; a caller that increments
                 * it keeps the bounds itself.
                 */
                public void setLocalSelectCount(int localSelectCount) {
                    this.localSelectCount = localSelectCount;
                }

                public void setPractise_name(String practise_name) {
                    this.practise_name = practise_name;
                }

                /**
                 * Stores the text unparsed.
                 */
                public void setPrice(String price) {
                    this.price = price;
                }

                public void setProduct_practise_group_id(Integer product_practise_group_id) {
                    this.product_practise_group_id = product_practise_group_id;
                }

                public void setProduct_practise_id(Integer product_practise_id) {
                    this.product_practise_id = product_practise_id;
                }

                public void setProduct_spu_id(Integer product_spu_id) {
                    this.product_spu_id = product_spu_id;
                }

                public void setProduct_spu_practise_group_id(Integer product_spu_practise_group_id) {
                    this.product_spu_practise_group_id = product_spu_practise_group_id;
                }
            }
        }
    }

    /**
     * Feeding option declared at the outer level and used as FeedingGroupBean's entry type; every
     * id is a primitive int, so an absent id reads 0 rather than the null a PractiseBean id would
     * give.
     */
    public static class Feeding implements Serializable, Cloneable {

        /**
         * Display name stored as given.
         */
        private String feeding_name;
        private int id;
        /**
         * Primitive, so 0 when absent.
         */
        private int is_default_recommend;
        /**
         * Price text; null or non-numeric values pass through.
         */
        private String price;
        /**
         * Group and product ids default to 0 and carry no link check against the owning
         * FeedingGroupBean.
         */
        private int product_feeding_group_id;
        private int product_feeding_id;
        private int product_spu_feeding_group_id;
        private int product_spu_id;
        /**
         * Starts at 0 for every feeding and changes only through setLocalSelectCount.
         */
        private int localSelectCount = 0;

        public String getFeeding_name() {
            return feeding_name;
        }

        public int getId() {
            return id;
        }

        public int getIs_default_recommend() {
            return is_default_recommend;
        }

        /**
         * Returns the stored count with no bound applied.
         */
        public int getLocalSelectCount() {
            return localSelectCount;
        }

        public String getPrice() {
            return price;
        }

        public int getProduct_feeding_group_id() {
            return product_feeding_group_id;
        }

        public int getProduct_feeding_id() {
            return product_feeding_id;
        }

        public int getProduct_spu_feeding_group_id() {
            return product_spu_feeding_group_id;
        }

        public int getProduct_spu_id() {
            return product_spu_id;
        }

        public void setFeeding_name(String feeding_name) {
            this.feeding_name = feeding_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_default_recommend(int is_default_recommend) {
            this.is_default_recommend = is_default_recommend;
        }

        /**
         * Accepts any int; keeping it within the group's min_num and max_num is left to callers.
         */
        public void setLocalSelectCount(int localSelectCount) {
            this.localSelectCount = localSelectCount;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProduct_feeding_group_id(int product_feeding_group_id) {
            this.product_feeding_group_id = product_feeding_group_id;
        }

        public void setProduct_feeding_id(int product_feeding_id) {
            this.product_feeding_id = product_feeding_id;
        }

        public void setProduct_spu_feeding_group_id(int product_spu_feeding_group_id) {
            this.product_spu_feeding_group_id = product_spu_feeding_group_id;
        }

        /**
         * Stores the id without comparing it to the group's product_spu_id.
         */
        public void setProduct_spu_id(int product_spu_id) {
            this.product_spu_id = product_spu_id;
        }
    }
}
