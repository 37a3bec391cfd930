/*
 * Holds a list of TimesCardBean entries along with three int counters and a summed amount string,
 * and lets the whole structure be written through Java serialization. The outer class exposes its
 * counters and card list as public fields. Each card keeps its values private and reaches them
 * through plain getter and setter pairs. No method converts, validates or derives anything: every
 * value is stored and returned exactly as set, so any parsing, formatting or defaulting happens in
 * the code that fills or reads these objects.
 */
package cn.dorvonor.sme.assistant.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM computes one from the
 * class structure. Adding, removing or retyping a field changes it, and older serialized copies
 * then fail to deserialize with InvalidClassException.
 */
public class MemberTimesCardBean implements Serializable {
    /**
     * The three int counters default to 0 when never assigned, so a zero here cannot be told apart
     * from a value that was never set.
     */
    public int totalCount;

    public int pageCount;

    public int index;

    /**
     * Kept as a String rather than a number and never parsed here, so callers doing arithmetic
     * must handle null and text that does not parse.
     */
    public String sumAmount;

    /**
     * Null until assigned, not an empty list, so readers must check for null before iterating.
     * Serializing the outer object also serializes every card in it, which is why TimesCardBean is
     * Serializable too.
     */
    public ArrayList<TimesCardBean> cardList;

    /**
     * Static nested, so it has no hidden reference to an outer instance and can be created and
     * serialized on its own.
     */
    public static class TimesCardBean implements Serializable {
        private String cardBrandName;
        private String cardType;
        private String cardTypeText;
        private String cardLogoUrl;
        private String logoUrl;
        private String title;
        /**
         * Every scalar card value is a String, with no conversion to numbers, booleans or dates
         * anywhere in this class, so checks on these fields compare text and null means never set.
         */
        private String retainTimes;
        private String num;
        private String unit;
        /**
         * These three lists are raw ArrayList, so element types are unchecked: callers cast each
         * element themselves, and a wrong cast fails only at that point with ClassCastException.
         * For serialization to succeed, every element stored in them must itself be Serializable,
         * otherwise writeObject throws NotSerializableException.
         */
        private ArrayList applyGoodList;
        private ArrayList applyGoods;
        private String cardInfoId;
        private String recordId;
        private String salePrice;
        private String price;
        private String isInfinite;
        private String timesId;
        private String day;
        private String memberId;
        private String acceptLevelListText;
        private String startTimeFormat;
        private String expireTimeFormat;
        private ArrayList limitShopList;
        private String createTime;
        private String effectiveTime;
        private String expireTime;
        private String getTimeFormat;
        private String startTime;
        private String isApplyShop;
        private String wxCardCode;
        private String cardStatus;
        private String useTimeFormat;
        private String checkStatusText;
        private String systemType;
        private String getNumPercent;
        private String couponText;
        private String isUsingText;
        private String limitUseTimeFormat;
        private String limitUseTimeFormatStr;

        /**
         * Getters return the stored value itself with no defaulting, so any field that was never
         * set comes back null.
         */
        public String getAcceptLevelListText() {
            return acceptLevelListText;
        }

        /**
         * Returns the same list object held by the bean, not a copy, so adding or removing
         * elements through the result changes this card's contents.
         */
        public ArrayList getApplyGoodList() {
            return applyGoodList;
        }

        public ArrayList getApplyGoods() {
            return applyGoods;
        }

        public String getCardBrandName() {
            return cardBrandName;
        }

        public String getCardInfoId() {
            return cardInfoId;
        }

        public String getCardLogoUrl() {
            return cardLogoUrl;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardTypeText() {
            return cardTypeText;
        }

        public String getCheckStatusText() {
            return checkStatusText;
        }

        public String getCouponText() {
            return couponText;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDay() {
            return day;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getExpireTimeFormat() {
            return expireTimeFormat;
        }

        public String getGetNumPercent() {
            return getNumPercent;
        }

        public String getGetTimeFormat() {
            return getTimeFormat;
        }

        public String getIsApplyShop() {
            return isApplyShop;
        }

        public String getIsInfinite() {
            return isInfinite;
        }

        public String getIsUsingText() {
            return isUsingText;
        }

        /**
         * Like the other list getters, may return null and hands out the list the bean itself
         * holds.
         */
        public ArrayList getLimitShopList() {
            return limitShopList;
        }

        public String getLimitUseTimeFormat() {
            return limitUseTimeFormat;
        }

        public String getLimitUseTimeFormatStr() {
            return limitUseTimeFormatStr;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getRetainTimes() {
            return retainTimes;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStartTimeFormat() {
            return startTimeFormat;
        }

        public String getSystemType() {
            return systemType;
        }

        public String getTimesId() {
            return timesId;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public String getUseTimeFormat() {
            return useTimeFormat;
        }

        public String getWxCardCode() {
            return wxCardCode;
        }


        /**
         * Setters store the argument as given, with no null check or validation, so passing null
         * clears a field.
         */
        public void setAcceptLevelListText(String acceptLevelListText) {
            this.acceptLevelListText = acceptLevelListText;
        }

        /**
         * Keeps a reference to the caller's list rather than copying it, so later changes the
         * caller makes to that list show up in this card.
         */
        public void setApplyGoodList(ArrayList applyGoodList) {
            this.applyGoodList = applyGoodList;
        }

        public void setApplyGoods(ArrayList applyGoods) {
            this.applyGoods = applyGoods;
        }

        public void setCardBrandName(String cardBrandName) {
            this.cardBrandName = cardBrandName;
        }

        public void setCardInfoId(String cardInfoId) {
            this.cardInfoId = cardInfoId;
        }

        public void setCardLogoUrl(String cardLogoUrl) {
            this.cardLogoUrl = cardLogoUrl;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCardTypeText(String cardTypeText) {
            this.cardTypeText = cardTypeText;
        }

        public void setCheckStatusText(String checkStatusText) {
            this.checkStatusText = checkStatusText;
        }

        public void setCouponText(String couponText) {
            this.couponText = couponText;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setExpireTimeFormat(String expireTimeFormat) {
            this.expireTimeFormat = expireTimeFormat;
        }

        public void setGetNumPercent(String getNumPercent) {
            this.getNumPercent = getNumPercent;
        }

        public void setGetTimeFormat(String getTimeFormat) {
            this.getTimeFormat = getTimeFormat;
        }

        public void setIsApplyShop(String isApplyShop) {
            this.isApplyShop = isApplyShop;
        }

        /**
         * Accepts any text, since nothing here restricts it to a fixed set of values.
         */
        public void setIsInfinite(String isInfinite) {
            this.isInfinite = isInfinite;
        }

        public void setIsUsingText(String isUsingText) {
            this.isUsingText = isUsingText;
        }

        public void setLimitShopList(ArrayList limitShopList) {
            this.limitShopList = limitShopList;
        }

        public void setLimitUseTimeFormat(String limitUseTimeFormat) {
            this.limitUseTimeFormat = limitUseTimeFormat;
        }

        public void setLimitUseTimeFormatStr(String limitUseTimeFormatStr) {
            this.limitUseTimeFormatStr = limitUseTimeFormatStr;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setRetainTimes(String retainTimes) {
            this.retainTimes = retainTimes;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStartTimeFormat(String startTimeFormat) {
            this.startTimeFormat = startTimeFormat;
        }

        public void setSystemType(String systemType) {
            this.systemType = systemType;
        }

        public void setTimesId(String timesId) {
            this.timesId = timesId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUseTimeFormat(String useTimeFormat) {
            this.useTimeFormat = useTimeFormat;
        }

        /**
         * The class defines no equals, hashCode or toString, so two cards with identical values
         * are still distinct objects when compared or placed in sets.
         */
        public void setWxCardCode(String wxCardCode) {
            this.wxCardCode = wxCardCode;
        }
    }
}
