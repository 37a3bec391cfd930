/*
 * Holds one product's data as bound by fastjson: each annotated field takes the JSON key named in
 * its @JSONField, and the getters and setters only read and write those fields, with no checks or
 * conversion. Per-variant data arrives in two nested static classes, Sku and SkuList, alongside
 * lists of FeedingGroup, PackageGroupInfo and PractiseGroup entries. Two values carry no
 * @JSONField annotation: selectNumber on the product and isSelect on each Sku. The outer class and
 * both nested classes implement Serializable, and no method depends on another being called first.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Dates and times such as activityStartTime, startTime and endTime are kept as raw strings, so any
 * comparison or formatting must parse them first. Likewise price and each priceRange entry are
 * strings, not numbers, so totals built from them need an explicit parse.
 */
public class ProductInfo implements Serializable {
    @JSONField(name = "activityEndTime")
    private String activityEndTime;
    @JSONField(name = "activityTime")
    private String activityTime;
    @JSONField(name = "activityStartTime")
    private String activityStartTime;
    /**
     * Boxed Integer and Boolean fields stay null when their key is missing from the JSON. Unboxing
     * one of them, as in int n = getStock(), then throws NullPointerException. Compare status
     * below, a primitive int that falls back to 0.
     */
    @JSONField(name = "areaId")
    private Integer areaId;
    @JSONField(name = "cateId")
    private String cateId;
    @JSONField(name = "endTime")
    private String endTime;
    @JSONField(name = "examRemark")
    private String examRemark;
    @JSONField(name = "examStatus")
    private Integer examStatus;
    @JSONField(name = "extendForm")
    private String extendForm;
    @JSONField(name = "feedingSetType")
    private Integer feedingSetType;
    /**
     * The product id is a String, while Sku.id and SkuList.id are Integer, so matching ids across
     * these types needs a conversion on one side.
     */
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "imageUrl")
    private String imageUrl;
    @JSONField(name = "increaseStepNumber")
    private Integer increaseStepNumber;
    @JSONField(name = "introduce")
    private String introduce;
    /**
     * Most is* flags here are Integer codes rather than booleans, and only isTimeAllow is a
     * Boolean. A test must compare against the code value, and a missing key leaves null, not 0.
     */
    @JSONField(name = "isAllowChangePrice")
    private Integer isAllowChangePrice;
    @JSONField(name = "isAllowDiscount")
    private Integer isAllowDiscount;
    @JSONField(name = "isChangePrice")
    private Integer isChangePrice;
    @JSONField(name = "isFeedingTag")
    private Integer isFeedingTag;
    @JSONField(name = "isIncludeFeed")
    private Integer isIncludeFeed;
    @JSONField(name = "isIncludePractice")
    private Integer isIncludePractice;
    @JSONField(name = "isOnlyInPackage")
    private Integer isOnlyInPackage;
    @JSONField(name = "isPractiseTag")
    private Integer isPractiseTag;
    @JSONField(name = "isPrint")
    private Integer isPrint;
    @JSONField(name = "isSeckill")
    private Integer isSeckill;
    @JSONField(name = "isSkuTag")
    private Integer isSkuTag;
    /**
     * This is a wrapper Boolean, read through isIsTimeAllow and written through setIsTimeAllow. It
     * can be null, so Boolean.TRUE.equals(isIsTimeAllow()) is the form that cannot throw in a
     * condition.
     */
    @JSONField(name = "isTimeAllow")
    private Boolean isTimeAllow;
    @JSONField(name = "isWeigh")
    private Integer isWeigh;
    @JSONField(name = "offerStatus")
    private String offerStatus;
    @JSONField(name = "offerStatusText")
    private String offerStatusText;
    @JSONField(name = "packageBoxSet")
    private Integer packageBoxSet;
    @JSONField(name = "packagePriceSet")
    private Integer packagePriceSet;
    @JSONField(name = "practiceSetType")
    private Integer practiceSetType;
    @JSONField(name = "price")
    private String price;
    @JSONField(name = "productName")
    private String productName;
    @JSONField(name = "showTimeType")
    private String showTimeType;
    @JSONField(name = "sort")
    private String sort;
    @JSONField(name = "sourceType")
    private Integer sourceType;
    @JSONField(name = "spuType")
    private Integer spuType;
    @JSONField(name = "startTime")
    private String startTime;
    /**
     * This is a primitive int, so an object built from JSON without a status key reports 0 from
     * getStatus, which cannot be told apart from an explicit 0.
     */
    @JSONField(name = "status")
    private int status;
    @JSONField(name = "statusText")
    private String statusText;
    @JSONField(name = "stock")
    private Integer stock;
    @JSONField(name = "totalDes")
    private String totalDes;
    @JSONField(name = "unitId")
    private Integer unitId;
    /**
     * The JSON key is the snake_case unit_name while the Java property is unitName. Renaming
     * either side breaks the binding for this field alone.
     */
    @JSONField(name = "unit_name")
    private String unitName;
    /**
     * The wildcard element type gives the elements no declared class, so code reading getOfferTime
     * must check each element's runtime type before casting it.
     */
    @JSONField(name = "offerTime")
    private List<?> offerTime;
    /**
     * These list fields are null when their key is absent. The getters hand back the stored list
     * itself, and the setters keep the caller's list, so changes made through either side show up
     * in this object.
     */
    @JSONField(name = "feedingGroup")
    private List<FeedingGroup> feedingGroup;
    @JSONField(name = "imageList")
    private List<String> imageList;
    @JSONField(name = "packageGroup")
    private List<PackageGroupInfo> packageGroup;
    @JSONField(name = "practiseGroup")
    private List<PractiseGroup> practiseGroup;
    @JSONField(name = "priceRange")
    private List<String> priceRange;
    /**
     * sku and skuList are separate arrays with different element classes. Neither is derived from
     * the other here, so code must read whichever one the payload actually fills.
     */
    @JSONField(name = "sku")
    private List<Sku> sku;
    @JSONField(name = "skuList")
    private List<SkuList> skuList;
    private float selectNumber;

    /**
     * The getters return the stored values directly; for the list-typed ones the caller receives
     * the very list this object holds.
     */
    public String getActivityEndTime() {
        return activityEndTime;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public String getCateId() {
        return cateId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExamRemark() {
        return examRemark;
    }

    public Integer getExamStatus() {
        return examStatus;
    }

    public String getExtendForm() {
        return extendForm;
    }

    public List<FeedingGroup> getFeedingGroup() {
        return feedingGroup;
    }

    public Integer getFeedingSetType() {
        return feedingSetType;
    }

    public String getId() {
        return id;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getIncreaseStepNumber() {
        return increaseStepNumber;
    }

    public String getIntroduce() {
        return introduce;
    }

    public Integer getIsAllowChangePrice() {
        return isAllowChangePrice;
    }

    public Integer getIsAllowDiscount() {
        return isAllowDiscount;
    }

    public Integer getIsChangePrice() {
        return isChangePrice;
    }

    public Integer getIsFeedingTag() {
        return isFeedingTag;
    }

    public Integer getIsIncludeFeed() {
        return isIncludeFeed;
    }

    public Integer getIsIncludePractice() {
        return isIncludePractice;
    }

    public Integer getIsOnlyInPackage() {
        return isOnlyInPackage;
    }

    public Integer getIsPractiseTag() {
        return isPractiseTag;
    }

    public Integer getIsPrint() {
        return isPrint;
    }

    public Integer getIsSeckill() {
        return isSeckill;
    }

    public Integer getIsSkuTag() {
        return isSkuTag;
    }

    public Integer getIsWeigh() {
        return isWeigh;
    }

    public String getOfferStatus() {
        return offerStatus;
    }

    public String getOfferStatusText() {
        return offerStatusText;
    }

    public List<?> getOfferTime() {
        return offerTime;
    }

    public Integer getPackageBoxSet() {
        return packageBoxSet;
    }

    public List<PackageGroupInfo> getPackageGroup() {
        return packageGroup;
    }

    public Integer getPackagePriceSet() {
        return packagePriceSet;
    }

    public Integer getPracticeSetType() {
        return practiceSetType;
    }

    public List<PractiseGroup> getPractiseGroup() {
        return practiseGroup;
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

    /**
     * Returns 0.0f until setSelectNumber is called, because a float field defaults to zero.
     */
    public float getSelectNumber() {
        return selectNumber;
    }

    public String getShowTimeType() {
        return showTimeType;
    }

    public List<Sku> getSku() {
        return sku;
    }

    public List<SkuList> getSkuList() {
        return skuList;
    }

    /**
     * 推广标签文字描述
     */
    @JSONField(name = "recommendTypeText")
    private String recommendTypeText;

    public String getRecommendTypeText() {
        return recommendTypeText;
    }

    public String getSort() {
        return sort;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getSpuType() {
        return spuType;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public Integer getStock() {
        return stock;
    }

    public String getTotalDes() {
        return totalDes;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    /**
     * The getter name keeps the field's own is prefix, giving isIsTimeAllow. It may return null,
     * as noted on the field.
     */
    public Boolean isIsTimeAllow() {
        return isTimeAllow;
    }

    /**
     * Apart from setSkuTotalDes, each setter stores its argument as given, null included, without
     * copying or checking it.
     */
    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamRemark(String examRemark) {
        this.examRemark = examRemark;
    }

    public void setExamStatus(Integer examStatus) {
        this.examStatus = examStatus;
    }

    public void setExtendForm(String extendForm) {
        this.extendForm = extendForm;
    }

    public void setFeedingGroup(List<FeedingGroup> feedingGroup) {
        this.feedingGroup = feedingGroup;
    }

    public void setFeedingSetType(Integer feedingSetType) {
        this.feedingSetType = feedingSetType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIncreaseStepNumber(Integer increaseStepNumber) {
        this.increaseStepNumber = increaseStepNumber;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsAllowChangePrice(Integer isAllowChangePrice) {
        this.isAllowChangePrice = isAllowChangePrice;
    }

    public void setIsAllowDiscount(Integer isAllowDiscount) {
        this.isAllowDiscount = isAllowDiscount;
    }

    public void setIsChangePrice(Integer isChangePrice) {
        this.isChangePrice = isChangePrice;
    }

    public void setIsFeedingTag(Integer isFeedingTag) {
        this.isFeedingTag = isFeedingTag;
    }

    public void setIsIncludeFeed(Integer isIncludeFeed) {
        this.isIncludeFeed = isIncludeFeed;
    }

    public void setIsIncludePractice(Integer isIncludePractice) {
        this.isIncludePractice = isIncludePractice;
    }

    public void setIsOnlyInPackage(Integer isOnlyInPackage) {
        this.isOnlyInPackage = isOnlyInPackage;
    }

    public void setIsPractiseTag(Integer isPractiseTag) {
        this.isPractiseTag = isPractiseTag;
    }

    public void setIsPrint(Integer isPrint) {
        this.isPrint = isPrint;
    }

    public void setIsSeckill(Integer isSeckill) {
        this.isSeckill = isSeckill;
    }

    public void setIsSkuTag(Integer isSkuTag) {
        this.isSkuTag = isSkuTag;
    }

    public void setIsTimeAllow(Boolean timeAllow) {
        isTimeAllow = timeAllow;
    }

    public void setIsWeigh(Integer isWeigh) {
        this.isWeigh = isWeigh;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    public void setOfferStatusText(String offerStatusText) {
        this.offerStatusText = offerStatusText;
    }

    public void setOfferTime(List<?> offerTime) {
        this.offerTime = offerTime;
    }

    public void setPackageBoxSet(Integer packageBoxSet) {
        this.packageBoxSet = packageBoxSet;
    }

    public void setPackageGroup(List<PackageGroupInfo> packageGroup) {
        this.packageGroup = packageGroup;
    }

    public void setPackagePriceSet(Integer packagePriceSet) {
        this.packagePriceSet = packagePriceSet;
    }

    public void setPracticeSetType(Integer practiceSetType) {
        this.practiceSetType = practiceSetType;
    }

    public void setPractiseGroup(List<PractiseGroup> practiseGroup) {
        this.practiseGroup = practiseGroup;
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

    public void setRecommendTypeText(String recommendTypeText) {
        this.recommendTypeText = recommendTypeText;
    }

    /**
     * There is no range check here, so a negative value or NaN is stored exactly as passed.
     */
    public void setSelectNumber(float selectNumber) {
        this.selectNumber = selectNumber;
    }

    public void setShowTimeType(String showTimeType) {
        this.showTimeType = showTimeType;
    }

    public void setSku(List<Sku> sku) {
        this.sku = sku;
    }

    public void setSkuList(List<SkuList> skuList) {
        this.skuList = skuList;
    }

    /**
     * Accepted for JSON binding; the value is ignored.
     */
    public void setSkuTotalDes(String skuTotalDes) {
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setSpuType(Integer spuType) {
        this.spuType = spuType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Takes a primitive, so a caller holding an Integer must unbox it first, and a null there
     * throws before the assignment runs.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public void setTotalDes(String totalDes) {
        this.totalDes = totalDes;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * One sellable variant of the product, bound from an element of the sku array. Its prices and
     * commission values are strings, and its Integer fields are null when their keys are absent.
     */
    public static class Sku implements Serializable {
        @JSONField(name = "baseSale")
        private Integer baseSale;
        @JSONField(name = "boxId")
        private Integer boxId;
        @JSONField(name = "boxNum")
        private Integer boxNum;
        @JSONField(name = "boxProductName")
        private String boxProductName;
        @JSONField(name = "boxSpuPrice")
        private String boxSpuPrice;
        @JSONField(name = "commissionPrice")
        private String commissionPrice;
        @JSONField(name = "commissionRate")
        private String commissionRate;
        @JSONField(name = "id")
        private Integer id;
        @JSONField(name = "isDefaultChoose")
        private Integer isDefaultChoose;
        @JSONField(name = "linePrice")
        private String linePrice;
        @JSONField(name = "price")
        private String price;
        @JSONField(name = "productSpuId")
        private Integer productSpuId;
        @JSONField(name = "rewardType")
        private Integer rewardType;
        @JSONField(name = "specString")
        private String specString;
        @JSONField(name = "status")
        private Integer status;
        @JSONField(name = "stock")
        private Integer stock;
        /**
         * This is the only Sku field without a JSON key. It is false for every newly built Sku,
         * and only setSelect changes it.
         */
        private boolean isSelect = false;

        public Integer getBaseSale() {
            return baseSale;
        }

        public Integer getBoxId() {
            return boxId;
        }

        public Integer getBoxNum() {
            return boxNum;
        }

        public String getBoxProductName() {
            return boxProductName;
        }

        public String getBoxSpuPrice() {
            return boxSpuPrice;
        }

        public String getCommissionPrice() {
            return commissionPrice;
        }

        public String getCommissionRate() {
            return commissionRate;
        }

        public Integer getId() {
            return id;
        }

        /**
         * An Integer code rather than a boolean, and it may be null.
         */
        public Integer getIsDefaultChoose() {
            return isDefaultChoose;
        }

        public String getLinePrice() {
            return linePrice;
        }

        public String getPrice() {
            return price;
        }

        public Integer getProductSpuId() {
            return productSpuId;
        }

        public Integer getRewardType() {
            return rewardType;
        }

        public String getSpecString() {
            return specString;
        }

        public Integer getStatus() {
            return status;
        }

        /**
         * May return null; unboxing it into an int throws NullPointerException.
         */
        public Integer getStock() {
            return stock;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setBaseSale(Integer baseSale) {
            this.baseSale = baseSale;
        }

        public void setBoxId(Integer boxId) {
            this.boxId = boxId;
        }

        public void setBoxNum(Integer boxNum) {
            this.boxNum = boxNum;
        }

        public void setBoxProductName(String boxProductName) {
            this.boxProductName = boxProductName;
        }

        public void setBoxSpuPrice(String boxSpuPrice) {
            this.boxSpuPrice = boxSpuPrice;
        }

        public void setCommissionPrice(String commissionPrice) {
            this.commissionPrice = commissionPrice;
        }

        public void setCommissionRate(String commissionRate) {
            this.commissionRate = commissionRate;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsDefaultChoose(Integer isDefaultChoose) {
            this.isDefaultChoose = isDefaultChoose;
        }

        public void setLinePrice(String linePrice) {
            this.linePrice = linePrice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductSpuId(Integer productSpuId) {
            this.productSpuId = productSpuId;
        }

        public void setRewardType(Integer rewardType) {
            this.rewardType = rewardType;
        }

        /**
         * The parameter select writes the isSelect field, which isSelect() reads back.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSpecString(String specString) {
            this.specString = specString;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setStock(Integer stock) {
            this.stock = stock;
        }
    }

    /**
     * A second variant shape, bound from elements of the skuList array. It holds spec, price and
     * shareRate as strings plus an Integer spuId, and unlike Sku it has no selection flag.
     */
    public static class SkuList implements Serializable {

        @JSONField(name = "id")
        private Integer id;
        @JSONField(name = "price")
        private String price;
        @JSONField(name = "shareRate")
        private String shareRate;
        @JSONField(name = "spec")
        private String spec;
        @JSONField(name = "spuId")
        private Integer spuId;
        @JSONField(name = "stock")
        private Integer stock;

        public Integer getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getShareRate() {
            return shareRate;
        }

        public String getSpec() {
            return spec;
        }

        public Integer getSpuId() {
            return spuId;
        }

        /**
         * May return null when stock is absent, so check it before unboxing into an int.
         */
        public Integer getStock() {
            return stock;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setShareRate(String shareRate) {
            this.shareRate = shareRate;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setSpuId(Integer spuId) {
            this.spuId = spuId;
        }

        public void setStock(Integer stock) {
            this.stock = stock;
        }
    }

}
