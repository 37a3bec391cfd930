/*
 * Models a three-level reply: an outer envelope with an Integer status, a message and a DataDTO.
 * The DataDTO carries an id, its own message, a Boolean status and an InsertDataDTO that holds the
 * saved record's many attributes. Each level is a plain bean with no logic, so readers walk it by
 * getter chain, e.g. getData().getInsertData().getPrice(), and must handle null at each step
 * because nothing is set by default. Two status fields with different types exist, so the outer
 * and inner signals are read separately.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class AddPackageResponse {

    /**
     * Null until set; every caller going deeper must check it before calling getInsertData or
     * getId.
     */
    private DataDTO data;
    private String message;
    /**
     * Boxed Integer, so an unset status reads as null, and unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer status;

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the Integer as is; compare it with equals or after a null check rather than relying
     * on auto-unboxing.
     */
    public Integer getStatus() {
        return status;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Static nested class, so instances exist without an enclosing AddPackageResponse and can be
     * built on their own.
     */
    public static class DataDTO {

        /**
         * A String id separate from InsertDataDTO's own String id; nothing keeps the two equal.
         */
        private String id;
        private InsertDataDTO insertData;
        /**
         * Separate from the outer message; the two can hold different text, and neither is derived
         * from the other.
         */
        private String message;
        /**
         * Boolean, unlike the outer Integer status, so code that checks both levels needs two
         * different comparisons, and null is possible here too.
         */
        private Boolean status;

        public String getId() {
            return id;
        }

        public InsertDataDTO getInsertData() {
            return insertData;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Returns the boxed Boolean; Boolean.TRUE.equals(getStatus()) treats null as false without
         * throwing.
         */
        public Boolean getStatus() {
            return status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInsertData(InsertDataDTO insertData) {
            this.insertData = insertData;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        /**
         * Also static; a flat bean for one record where no field is computed from another, e.g.
         * linePrice and price are independent Strings.
         */
        public static class InsertDataDTO {
            private String createTime;
            private String id;
            private String imageUrl;
            private String increaseStepNumber;
            private String introduce;
            private String isAllowChangePrice;
            private String isAllowDiscount;
            /**
             * Several is-prefixed fields are Integer (this one, isJoinCardCoupon, isOrderDiscount,
             * isRecommendGoods), while others such as isAllowDiscount and isPrint are String, so
             * each must be compared in its own type.
             */
            private Integer isDescription;
            private String isIncludeFeed;
            private String isIncludePractice;
            private Integer isJoinCardCoupon;
            private String isOnlyInPackage;
            private Integer isOrderDiscount;
            private String isPrint;
            private Integer isRecommendGoods;
            /**
             * Prices are Strings, so comparing or summing them needs explicit parsing, e.g. new
             * BigDecimal(getPrice()); parsing an empty value throws NumberFormatException and a
             * null one throws NullPointerException.
             */
            private String linePrice;
            /**
             * Count-like fields such as lowestBuyNumber and increaseStepNumber are Strings too;
             * nothing here ensures they parse as numbers.
             */
            private String lowestBuyNumber;
            private String makingId;
            /**
             * merchantId and shopId are Integer, while id and productCategoryId are String, so ids
             * from this record are not all of one type.
             */
            private Integer merchantId;
            /**
             * packageBoxSet and packagePriceSet are single Strings holding whatever text was set;
             * no structure is parsed out of them here.
             */
            private String packageBoxSet;
            private String packagePriceSet;
            private String price;
            private String productCategoryId;
            private String productName;
            private String recommendType;
            private String sendType;
            private Integer shopId;
            private String soldOutRemark;
            private Integer spuType;
            private String status;
            private String updateTime;
            /**
             * Last field; like every field in this class, it stays null until its setter runs.
             */
            private Integer wechatDisplay;

            /**
             * Timestamps are kept as raw Strings with no parsing or format check, so ordering them
             * needs the caller to parse them first.
             */
            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getIncreaseStepNumber() {
                return increaseStepNumber;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getIsAllowChangePrice() {
                return isAllowChangePrice;
            }

            public String getIsAllowDiscount() {
                return isAllowDiscount;
            }

            public Integer getIsDescription() {
                return isDescription;
            }

            public String getIsIncludeFeed() {
                return isIncludeFeed;
            }

            public String getIsIncludePractice() {
                return isIncludePractice;
            }

            public Integer getIsJoinCardCoupon() {
                return isJoinCardCoupon;
            }

            public String getIsOnlyInPackage() {
                return isOnlyInPackage;
            }

            public Integer getIsOrderDiscount() {
                return isOrderDiscount;
            }

            public String getIsPrint() {
                return isPrint;
            }

            public Integer getIsRecommendGoods() {
                return isRecommendGoods;
            }

            public String getLinePrice() {
                return linePrice;
            }

            public String getLowestBuyNumber() {
                return lowestBuyNumber;
            }

            public String getMakingId() {
                return makingId;
            }

            public Integer getMerchantId() {
                return merchantId;
            }

            public String getPackageBoxSet() {
                return packageBoxSet;
            }

            public String getPackagePriceSet() {
                return packagePriceSet;
            }

            public String getPrice() {
                return price;
            }

            public String getProductCategoryId() {
                return productCategoryId;
            }

            public String getProductName() {
                return productName;
            }

            public String getRecommendType() {
                return recommendType;
            }

            public String getSendType() {
                return sendType;
            }

            /**
             * Returns the boxed Integer; unboxing it to int throws when it was never set.
             */
            public Integer getShopId() {
                return shopId;
            }

            public String getSoldOutRemark() {
                return soldOutRemark;
            }

            public Integer getSpuType() {
                return spuType;
            }

            /**
             * This record-level status is a String, a third type beside the outer Integer status
             * and DataDTO's Boolean status.
             */
            public String getStatus() {
                return status;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public Integer getWechatDisplay() {
                return wechatDisplay;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setIncreaseStepNumber(String increaseStepNumber) {
                this.increaseStepNumber = increaseStepNumber;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setIsAllowChangePrice(String isAllowChangePrice) {
                this.isAllowChangePrice = isAllowChangePrice;
            }

            public void setIsAllowDiscount(String isAllowDiscount) {
                this.isAllowDiscount = isAllowDiscount;
            }

            public void setIsDescription(Integer isDescription) {
                this.isDescription = isDescription;
            }

            public void setIsIncludeFeed(String isIncludeFeed) {
                this.isIncludeFeed = isIncludeFeed;
            }

            public void setIsIncludePractice(String isIncludePractice) {
                this.isIncludePractice = isIncludePractice;
            }

            public void setIsJoinCardCoupon(Integer isJoinCardCoupon) {
                this.isJoinCardCoupon = isJoinCardCoupon;
            }

            public void setIsOnlyInPackage(String isOnlyInPackage) {
                this.isOnlyInPackage = isOnlyInPackage;
            }

            public void setIsOrderDiscount(Integer isOrderDiscount) {
                this.isOrderDiscount = isOrderDiscount;
            }

            public void setIsPrint(String isPrint) {
                this.isPrint = isPrint;
            }

            public void setIsRecommendGoods(Integer isRecommendGoods) {
                this.isRecommendGoods = isRecommendGoods;
            }

            public void setLinePrice(String linePrice) {
                this.linePrice = linePrice;
            }

            public void setLowestBuyNumber(String lowestBuyNumber) {
                this.lowestBuyNumber = lowestBuyNumber;
            }

            public void setMakingId(String makingId) {
                this.makingId = makingId;
            }

            public void setMerchantId(Integer merchantId) {
                this.merchantId = merchantId;
            }

            public void setPackageBoxSet(String packageBoxSet) {
                this.packageBoxSet = packageBoxSet;
            }

            public void setPackagePriceSet(String packagePriceSet) {
                this.packagePriceSet = packagePriceSet;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProductCategoryId(String productCategoryId) {
                this.productCategoryId = productCategoryId;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setRecommendType(String recommendType) {
                this.recommendType = recommendType;
            }

            public void setSendType(String sendType) {
                this.sendType = sendType;
            }

            public void setShopId(Integer shopId) {
                this.shopId = shopId;
            }

            public void setSoldOutRemark(String soldOutRemark) {
                this.soldOutRemark = soldOutRemark;
            }

            public void setSpuType(Integer spuType) {
                this.spuType = spuType;
            }

            /**
             * Stores the text as given; no allowed set of values is enforced.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Setters assign directly with no validation, so any Integer, including null, is
             * accepted.
             */
            public void setWechatDisplay(Integer wechatDisplay) {
                this.wechatDisplay = wechatDisplay;
            }
        }
    }
}
