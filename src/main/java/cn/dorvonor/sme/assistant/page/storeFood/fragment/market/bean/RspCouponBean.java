/*
 * Holds one page of a coupon or card list response: paging numbers, the card entries and a list of
 * levels. Every field is public and also has a plain getter and setter, so values can be read or
 * written either way, and nothing is validated or defaulted. Object fields are null until set and
 * int fields are 0, so a zero cannot be told apart from a value that was never supplied.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.market.bean;

import java.util.List;

public class RspCouponBean {




    /**
     * Page index of this response; no range is checked, so any int, including 0 or negative, is
     * accepted.
     */
    public int index;
    public int pageCount;
    /**
     * Kept apart from pageCount and cardList.size(), and nothing here checks that these numbers
     * agree with each other.
     */
    public int totalCount;
    /**
     * The entries of this page; null until set, and the getter returns this same list object, so
     * changes a caller makes to it change the bean.
     */
    public List<CardListBean> cardList;
    /**
     * The level entries, each an id and a name; null until set.
     */
    public List<LevelListBean> levelList;


    public List<CardListBean> getCardList() {
        return cardList;
    }

    public int getIndex() {
        return index;
    }

    public List<LevelListBean> getLevelList() {
        return levelList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Stores the passed list reference as it is, without copying or null checks.
     */
    public void setCardList(List<CardListBean> cardList) {
        this.cardList = cardList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevelList(List<LevelListBean> levelList) {
        this.levelList = levelList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    /**
     * Pairs an int id with a display name. Both fields are public as well as having accessors, and
     * an unset id reads as 0.
     */
    public static class LevelListBean {

        public int id;
        public String levelName;

        /**
         * Returns 0 when no id was set, which the caller cannot tell apart from a real id of 0.
         */
        public int getId() {
            return id;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }
    }

    /**
     * One card or coupon entry. Many values come in pairs of a raw field and a "Text" field, such
     * as cardType and cardTypeText or checkStatus and checkStatusText. Both members of a pair are
     * set independently, so nothing keeps them consistent.
     */
    public static class CardListBean {

        /**
         * Held as a single string next to acceptLevelListText; no parsing into level ids is done
         * here.
         */
        public String acceptLevelList;
        public String acceptLevelListText;
        public String allowGiftText;
        /**
         * This and endTimestamp are int, so whatever unit they use must fit within 32 bits (at
         * most 2147483647); no check here ensures the begin value is not after the end value.
         */
        public int beginTimestamp;
        public String cardBrandName;
        public String cardId;
        public int cardInfoId;
        public String cardLogoUrl;
        /**
         * A raw string value; its display form is held separately in cardTypeText.
         */
        public String cardType;
        public String cardTypeText;
        /**
         * A raw status string; checkStatusText and refuseReason are separate fields with no rule
         * linking them.
         */
        public String checkStatus;
        public String checkStatusText;
        public String couponText;
        /**
         * An int code stored next to couponTypeText; no set of allowed values is enforced.
         */
        public int couponType;
        public String couponTypeText;
        public String createTime;
        public String dateType;
        public String dealDetail;
        public String defaultDetail;
        public String description;
        /**
         * This and the other cost and quantity ints (leastCost, reduceCost, exchangePoint,
         * totalQuantity) are stored as they are received, with no unit conversion or range check.
         */
        public int discount;
        public String effectiveTime;
        public int endTimestamp;
        public int exchangePoint;
        public String expireTimeFormat;
        public int fixedBeginTerm;
        public int fixedTerm;
        /**
         * Because this field name starts with "get", its accessors become getGetLimit and
         * setGetLimit; getLimitText holds its text form.
         */
        public int getLimit;
        public String getLimitText;
        public int getNum;
        /**
         * A string, not a number, so any arithmetic on it first needs parsing, which can fail on
         * text that is not numeric.
         */
        public String getNumPercent;
        public String getTimeFormat;
        public String gift;
        /**
         * This and isUseAnyCoupon are ints rather than booleans, and no allowed values are checked
         * here.
         */
        public int isApplyShop;
        public int isUseAnyCoupon;
        public String isUsingText;
        public int leastCost;
        public int limitCount;
        public int limitSuperposed;
        public String limitSuperposedText;
        /**
         * Use-time limits appear in three forms: this string, limitUseTimeFormat as an untyped
         * list, and limitUseTimeFormatStr as a string. Each is set separately, so they can
         * disagree.
         */
        public String limitUseTime;
        public String limitUseTimeFormatStr;
        public String logoUrl;
        public int merchantId;
        public int reduceCost;
        public String refuseReason;
        public String startTimeFormat;
        public String systemType;
        public String systemTypeText;
        public String title;
        public int totalQuantity;
        public String useTimeFormat;
        /**
         * These List<?> fields have no fixed element type, so readers get Object elements and must
         * check their type before casting.
         */
        public List<?> applyGoodList;
        public List<?> applyGoods;
        public List<?> limitShop;
        public List<?> limitShopList;
        public List<?> limitUseTimeFormat;
        /**
         * The only list here with a declared element type, String.
         */
        public List<String> mobileCouponText;

        public String getAcceptLevelList() {
            return acceptLevelList;
        }

        public String getAcceptLevelListText() {
            return acceptLevelListText;
        }

        public String getAllowGiftText() {
            return allowGiftText;
        }

        /**
         * Returns the stored reference, which may be null, with elements of unknown type.
         */
        public List<?> getApplyGoodList() {
            return applyGoodList;
        }

        public List<?> getApplyGoods() {
            return applyGoods;
        }

        /**
         * An unset value returns 0.
         */
        public int getBeginTimestamp() {
            return beginTimestamp;
        }

        public String getCardBrandName() {
            return cardBrandName;
        }

        public String getCardId() {
            return cardId;
        }

        public int getCardInfoId() {
            return cardInfoId;
        }

        public String getCardLogoUrl() {
            return cardLogoUrl;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardTypeText() {
            return cardTypeText;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getCheckStatusText() {
            return checkStatusText;
        }

        public String getCouponText() {
            return couponText;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getCouponTypeText() {
            return couponTypeText;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDateType() {
            return dateType;
        }

        public String getDealDetail() {
            return dealDetail;
        }

        public String getDefaultDetail() {
            return defaultDetail;
        }

        public String getDescription() {
            return description;
        }

        public int getDiscount() {
            return discount;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public int getEndTimestamp() {
            return endTimestamp;
        }

        public int getExchangePoint() {
            return exchangePoint;
        }

        public String getExpireTimeFormat() {
            return expireTimeFormat;
        }

        public int getFixedBeginTerm() {
            return fixedBeginTerm;
        }

        public int getFixedTerm() {
            return fixedTerm;
        }

        /**
         * The doubled "get" comes from the field name getLimit; it is still a plain read of the
         * field.
         */
        public int getGetLimit() {
            return getLimit;
        }

        public String getGetLimitText() {
            return getLimitText;
        }

        public int getGetNum() {
            return getNum;
        }

        /**
         * Returns the text as stored, or null if it was never set.
         */
        public String getGetNumPercent() {
            return getNumPercent;
        }

        public String getGetTimeFormat() {
            return getTimeFormat;
        }

        public String getGift() {
            return gift;
        }

        /**
         * Returns the raw int flag; an unset flag reads as 0.
         */
        public int getIsApplyShop() {
            return isApplyShop;
        }

        public int getIsUseAnyCoupon() {
            return isUseAnyCoupon;
        }

        public String getIsUsingText() {
            return isUsingText;
        }

        public int getLeastCost() {
            return leastCost;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public List<?> getLimitShop() {
            return limitShop;
        }

        public List<?> getLimitShopList() {
            return limitShopList;
        }

        public int getLimitSuperposed() {
            return limitSuperposed;
        }

        public String getLimitSuperposedText() {
            return limitSuperposedText;
        }

        public String getLimitUseTime() {
            return limitUseTime;
        }

        /**
         * Returns the untyped list itself, not a copy.
         */
        public List<?> getLimitUseTimeFormat() {
            return limitUseTimeFormat;
        }

        public String getLimitUseTimeFormatStr() {
            return limitUseTimeFormatStr;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public int getMerchantId() {
            return merchantId;
        }

        /**
         * Returns the list reference directly, so adding to it changes this entry.
         */
        public List<String> getMobileCouponText() {
            return mobileCouponText;
        }

        public int getReduceCost() {
            return reduceCost;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public String getStartTimeFormat() {
            return startTimeFormat;
        }

        public String getSystemType() {
            return systemType;
        }

        public String getSystemTypeText() {
            return systemTypeText;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public String getUseTimeFormat() {
            return useTimeFormat;
        }

        /**
         * Setters only assign; they do not update the matching "Text" field or any related value.
         */
        public void setAcceptLevelList(String acceptLevelList) {
            this.acceptLevelList = acceptLevelList;
        }

        public void setAcceptLevelListText(String acceptLevelListText) {
            this.acceptLevelListText = acceptLevelListText;
        }

        public void setAllowGiftText(String allowGiftText) {
            this.allowGiftText = allowGiftText;
        }

        /**
         * Accepts a list of any element type, including null.
         */
        public void setApplyGoodList(List<?> applyGoodList) {
            this.applyGoodList = applyGoodList;
        }

        public void setApplyGoods(List<?> applyGoods) {
            this.applyGoods = applyGoods;
        }

        /**
         * Stores the int as given; no check against endTimestamp is made.
         */
        public void setBeginTimestamp(int beginTimestamp) {
            this.beginTimestamp = beginTimestamp;
        }

        public void setCardBrandName(String cardBrandName) {
            this.cardBrandName = cardBrandName;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setCardInfoId(int cardInfoId) {
            this.cardInfoId = cardInfoId;
        }

        public void setCardLogoUrl(String cardLogoUrl) {
            this.cardLogoUrl = cardLogoUrl;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCardTypeText(String cardTypeText) {
            this.cardTypeText = cardTypeText;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setCheckStatusText(String checkStatusText) {
            this.checkStatusText = checkStatusText;
        }

        public void setCouponText(String couponText) {
            this.couponText = couponText;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setCouponTypeText(String couponTypeText) {
            this.couponTypeText = couponTypeText;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDateType(String dateType) {
            this.dateType = dateType;
        }

        public void setDealDetail(String dealDetail) {
            this.dealDetail = dealDetail;
        }

        public void setDefaultDetail(String defaultDetail) {
            this.defaultDetail = defaultDetail;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setEndTimestamp(int endTimestamp) {
            this.endTimestamp = endTimestamp;
        }

        public void setExchangePoint(int exchangePoint) {
            this.exchangePoint = exchangePoint;
        }

        public void setExpireTimeFormat(String expireTimeFormat) {
            this.expireTimeFormat = expireTimeFormat;
        }

        public void setFixedBeginTerm(int fixedBeginTerm) {
            this.fixedBeginTerm = fixedBeginTerm;
        }

        public void setFixedTerm(int fixedTerm) {
            this.fixedTerm = fixedTerm;
        }

        /**
         * Paired with setGetLimitText, which must be called separately to keep the text in step.
         */
        public void setGetLimit(int getLimit) {
            this.getLimit = getLimit;
        }

        public void setGetLimitText(String getLimitText) {
            this.getLimitText = getLimitText;
        }

        public void setGetNum(int getNum) {
            this.getNum = getNum;
        }

        public void setGetNumPercent(String getNumPercent) {
            this.getNumPercent = getNumPercent;
        }

        public void setGetTimeFormat(String getTimeFormat) {
            this.getTimeFormat = getTimeFormat;
        }

        public void setGift(String gift) {
            this.gift = gift;
        }

        /**
         * Any int is accepted; nothing here restricts the flag to particular values.
         */
        public void setIsApplyShop(int isApplyShop) {
            this.isApplyShop = isApplyShop;
        }

        public void setIsUseAnyCoupon(int isUseAnyCoupon) {
            this.isUseAnyCoupon = isUseAnyCoupon;
        }

        public void setIsUsingText(String isUsingText) {
            this.isUsingText = isUsingText;
        }

        public void setLeastCost(int leastCost) {
            this.leastCost = leastCost;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public void setLimitShop(List<?> limitShop) {
            this.limitShop = limitShop;
        }

        public void setLimitShopList(List<?> limitShopList) {
            this.limitShopList = limitShopList;
        }

        public void setLimitSuperposed(int limitSuperposed) {
            this.limitSuperposed = limitSuperposed;
        }

        public void setLimitSuperposedText(String limitSuperposedText) {
            this.limitSuperposedText = limitSuperposedText;
        }

        public void setLimitUseTime(String limitUseTime) {
            this.limitUseTime = limitUseTime;
        }

        /**
         * Replaces only the list form of the use-time limit; limitUseTime and
         * limitUseTimeFormatStr are left unchanged.
         */
        public void setLimitUseTimeFormat(List<?> limitUseTimeFormat) {
            this.limitUseTimeFormat = limitUseTimeFormat;
        }

        public void setLimitUseTimeFormatStr(String limitUseTimeFormatStr) {
            this.limitUseTimeFormatStr = limitUseTimeFormatStr;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        /**
         * Stores the given reference; later changes to that list show through this entry.
         */
        public void setMobileCouponText(List<String> mobileCouponText) {
            this.mobileCouponText = mobileCouponText;
        }

        public void setReduceCost(int reduceCost) {
            this.reduceCost = reduceCost;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }

        public void setStartTimeFormat(String startTimeFormat) {
            this.startTimeFormat = startTimeFormat;
        }

        public void setSystemType(String systemType) {
            this.systemType = systemType;
        }

        public void setSystemTypeText(String systemTypeText) {
            this.systemTypeText = systemTypeText;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalQuantity(int totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        /**
         * Last plain setter; like the others, it assigns without validation.
         */
        public void setUseTimeFormat(String useTimeFormat) {
            this.useTimeFormat = useTimeFormat;
        }
    }
}
