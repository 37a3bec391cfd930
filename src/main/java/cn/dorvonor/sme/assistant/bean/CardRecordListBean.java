/*
 * Holds a list of records together with paging counts, as plain Serializable data with no logic of
 * its own. The outer class exposes public paging fields and the record list. Each RecordListBean
 * keeps private fields behind getters and setters that each read or write exactly one field. A
 * nested LimitUseTimeFormatBean holds week and time strings for the limitUseTimeFormat list. All
 * three classes implement Serializable, and the nested ones are static, so a record can be written
 * out without an enclosing object.
 */
package cn.dorvonor.sme.assistant.bean;

import java.io.Serializable;
import java.util.List;

public class CardRecordListBean implements Serializable {

    /**
     * pageCount, totalCount and index are filled in from outside. Nothing checks them against each
     * other or against the size of recordList, so index is not guaranteed to stay below pageCount.
     */
    public int pageCount;
    public int totalCount;
    public int index;
    /**
     * Assigned directly as a public field, so it stays null until something sets it; check for
     * null before iterating. Its elements must be Serializable for the outer object to serialize,
     * and RecordListBean is.
     */
    public List<RecordListBean> recordList;

    /**
     * Static nested, so serializing a record does not pull in an outer CardRecordListBean. It
     * implements Serializable itself because recordList holds it. Each accessor below reads or
     * writes one field and does no conversion or validation.
     */
    public static class RecordListBean implements Serializable {

        /**
         * Stored and returned independently of cardLogoUrl; neither URL is derived from the other.
         */
        private String logoUrl;
        /**
         * recordId and the other ids here (cardInfoId, merchantId, shopId, memberId, tradeId) are
         * primitive ints. An absent value therefore reads as 0 rather than null and cannot be told
         * apart from a real zero.
         */
        private int recordId;
        private String nickname;
        /**
         * Independent of memberCellphone further down; nothing copies one into the other.
         */
        private String cellphone;
        private int cardInfoId;
        private String cardLogoUrl;
        private String wxCardCode;
        private String outerStr;
        private int merchantId;
        private int shopId;
        private int memberId;
        private String username;
        /**
         * setType does not update typeText, and setTypeText does not update type, so the two can
         * drift apart if only one is changed.
         */
        private String type;
        /** real name of the staff who made the record */
        private String realname;
        /** the record's type as the server words it */
        private String typeText;
        private int tradeId;
        /**
         * getTime, useTime and expireTime are ints, while getTimeFormat, useTimeFormat and
         * expireTimeFormat are Strings. Each int and its String are set separately, so they can
         * disagree if only one is updated.
         */
        private int getTime;
        private int useTime;
        /**
         * A plain int with no constants defined here. checkStatusText and isUsingText are separate
         * strings and are not computed from it.
         */
        private int status;
        private String systemType;
        private String description;
        private String fromType;
        private String remark;
        private int expireTime;
        private String title;
        /**
         * Unlike the int time fields above, createTime is a String and has no int counterpart.
         */
        private String createTime;
        private String getTimeFormat;
        private String useTimeFormat;
        private String expireTimeFormat;
        private String shopName;
        private String cardTypeText;
        private String fromTypeText;
        private String couponText;
        /**
         * dateType, effectiveTime, fixedBeginTerm and fixedTerm are stored independently; no
         * method here chooses between them based on dateType.
         */
        private String dateType;
        private String effectiveTime;
        private int fixedBeginTerm;
        private int fixedTerm;
        private int remainTimes;
        private int day;
        private int giftTime;
        private String cardType;
        private String cardBrandName;
        private String acceptLevelListText;
        /**
         * isInfinite and isApplyShop are ints rather than booleans and default to 0; this class
         * gives no meaning to particular values.
         */
        private int isInfinite;
        private int isApplyShop;
        private String checkStatusText;
        private String isUsingText;
        /**
         * applyGoods, applyGoodList and limitShopList use a wildcard element type. Reading an
         * element yields Object and needs a cast, and the setters accept a list of any element
         * type.
         */
        private List<?> applyGoods;
        private List<?> applyGoodList;
        private List<?> limitShopList;
        /**
         * timeNum, unit, num and timeDay are separate fields; nothing here combines them into one
         * value.
         */
        private int timeNum;
        private String unit;
        private int num;
        private int timeDay;
        /**
         * timePrice, timeSalePrice, getNumPercent, incomeAmount and settlementTotalFee are
         * Strings, so any arithmetic needs parsing first. A null or non-numeric value only fails
         * at that parse, for example with NumberFormatException from new BigDecimal.
         */
        private String timePrice;
        private String timeSalePrice;
        private String getNumPercent;
        private String incomeAmount;
        /**
         * A plain int count that no method here increments; it changes only through setPrintCount.
         */
        private int printCount;
        private String memberCellphone;
        private String settlementTotalFee;
        /**
         * beginTimestamp and endTimestamp are ints set separately; no code here checks that begin
         * is not after end.
         */
        private int beginTimestamp;
        private int endTimestamp;
        /**
         * limitUseTime, limitUseTimeFormatStr and limitUseTimeFormat hold the use-time limit in
         * three forms that are set separately. Updating one does not refresh the other two.
         */
        private String limitUseTime;
        private String limitUseTimeFormatStr;
        private List<LimitUseTimeFormatBean> limitUseTimeFormat;

        public String getLimitUseTimeFormatStr() {
            return limitUseTimeFormatStr;
        }

        public void setLimitUseTimeFormatStr(String limitUseTimeFormatStr) {
            this.limitUseTimeFormatStr = limitUseTimeFormatStr;
        }

        /**
         * Returns the stored list itself, not a copy. Changes made through the result are seen by
         * this record and by anything else holding that list.
         */
        public List<LimitUseTimeFormatBean> getLimitUseTimeFormat() {
            return limitUseTimeFormat;
        }

        /**
         * Stores the caller's list reference, so later changes to that list show through the
         * getter. Elements are LimitUseTimeFormatBean, which is Serializable, so the record can
         * still be serialized.
         */
        public void setLimitUseTimeFormat(List<LimitUseTimeFormatBean> limitUseTimeFormat) {
            this.limitUseTimeFormat = limitUseTimeFormat;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public int getCardInfoId() {
            return cardInfoId;
        }

        public void setCardInfoId(int cardInfoId) {
            this.cardInfoId = cardInfoId;
        }

        public String getCardLogoUrl() {
            return cardLogoUrl;
        }

        public void setCardLogoUrl(String cardLogoUrl) {
            this.cardLogoUrl = cardLogoUrl;
        }

        public String getWxCardCode() {
            return wxCardCode;
        }

        public void setWxCardCode(String wxCardCode) {
            this.wxCardCode = wxCardCode;
        }

        public String getOuterStr() {
            return outerStr;
        }

        public void setOuterStr(String outerStr) {
            this.outerStr = outerStr;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getTypeText() {
            return typeText;
        }

        public void setTypeText(String typeText) {
            this.typeText = typeText;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getTradeId() {
            return tradeId;
        }

        public void setTradeId(int tradeId) {
            this.tradeId = tradeId;
        }

        /**
         * Returns the stored getTime field as last set; it does not read the clock. The doubled
         * get prefix follows from the field name.
         */
        public int getGetTime() {
            return getTime;
        }

        public void setGetTime(int getTime) {
            this.getTime = getTime;
        }

        public int getUseTime() {
            return useTime;
        }

        public void setUseTime(int useTime) {
            this.useTime = useTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSystemType() {
            return systemType;
        }

        public void setSystemType(String systemType) {
            this.systemType = systemType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFromType() {
            return fromType;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(int expireTime) {
            this.expireTime = expireTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the stored text as is; nothing here formats the int getTime into it.
         */
        public String getGetTimeFormat() {
            return getTimeFormat;
        }

        public void setGetTimeFormat(String getTimeFormat) {
            this.getTimeFormat = getTimeFormat;
        }

        public String getUseTimeFormat() {
            return useTimeFormat;
        }

        public void setUseTimeFormat(String useTimeFormat) {
            this.useTimeFormat = useTimeFormat;
        }

        public String getExpireTimeFormat() {
            return expireTimeFormat;
        }

        public void setExpireTimeFormat(String expireTimeFormat) {
            this.expireTimeFormat = expireTimeFormat;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getCardTypeText() {
            return cardTypeText;
        }

        public void setCardTypeText(String cardTypeText) {
            this.cardTypeText = cardTypeText;
        }

        public String getFromTypeText() {
            return fromTypeText;
        }

        public void setFromTypeText(String fromTypeText) {
            this.fromTypeText = fromTypeText;
        }

        public String getCouponText() {
            return couponText;
        }

        public void setCouponText(String couponText) {
            this.couponText = couponText;
        }

        public String getDateType() {
            return dateType;
        }

        public void setDateType(String dateType) {
            this.dateType = dateType;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public int getFixedBeginTerm() {
            return fixedBeginTerm;
        }

        public void setFixedBeginTerm(int fixedBeginTerm) {
            this.fixedBeginTerm = fixedBeginTerm;
        }

        public int getFixedTerm() {
            return fixedTerm;
        }

        public void setFixedTerm(int fixedTerm) {
            this.fixedTerm = fixedTerm;
        }

        public int getRemainTimes() {
            return remainTimes;
        }

        public void setRemainTimes(int remainTimes) {
            this.remainTimes = remainTimes;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getGiftTime() {
            return giftTime;
        }

        public void setGiftTime(int giftTime) {
            this.giftTime = giftTime;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCardBrandName() {
            return cardBrandName;
        }

        public void setCardBrandName(String cardBrandName) {
            this.cardBrandName = cardBrandName;
        }

        public String getAcceptLevelListText() {
            return acceptLevelListText;
        }

        public void setAcceptLevelListText(String acceptLevelListText) {
            this.acceptLevelListText = acceptLevelListText;
        }

        public int getIsInfinite() {
            return isInfinite;
        }

        public void setIsInfinite(int isInfinite) {
            this.isInfinite = isInfinite;
        }

        public int getIsApplyShop() {
            return isApplyShop;
        }

        public void setIsApplyShop(int isApplyShop) {
            this.isApplyShop = isApplyShop;
        }

        public String getCheckStatusText() {
            return checkStatusText;
        }

        public void setCheckStatusText(String checkStatusText) {
            this.checkStatusText = checkStatusText;
        }

        public String getIsUsingText() {
            return isUsingText;
        }

        public void setIsUsingText(String isUsingText) {
            this.isUsingText = isUsingText;
        }

        /**
         * Returns the stored list reference, possibly null, with elements typed only as Object.
         */
        public List<?> getApplyGoods() {
            return applyGoods;
        }

        public void setApplyGoods(List<?> applyGoods) {
            this.applyGoods = applyGoods;
        }

        public List<?> getApplyGoodList() {
            return applyGoodList;
        }

        public void setApplyGoodList(List<?> applyGoodList) {
            this.applyGoodList = applyGoodList;
        }

        public List<?> getLimitShopList() {
            return limitShopList;
        }

        public void setLimitShopList(List<?> limitShopList) {
            this.limitShopList = limitShopList;
        }

        public int getTimeNum() {
            return timeNum;
        }

        public void setTimeNum(int timeNum) {
            this.timeNum = timeNum;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getTimeDay() {
            return timeDay;
        }

        public void setTimeDay(int timeDay) {
            this.timeDay = timeDay;
        }

        public String getTimePrice() {
            return timePrice;
        }

        public void setTimePrice(String timePrice) {
            this.timePrice = timePrice;
        }

        public String getTimeSalePrice() {
            return timeSalePrice;
        }

        public void setTimeSalePrice(String timeSalePrice) {
            this.timeSalePrice = timeSalePrice;
        }

        /**
         * Returns getNumPercent exactly as stored, as text; no percentage is computed here.
         */
        public String getGetNumPercent() {
            return getNumPercent;
        }

        public void setGetNumPercent(String getNumPercent) {
            this.getNumPercent = getNumPercent;
        }

        public String getIncomeAmount() {
            return incomeAmount;
        }

        public void setIncomeAmount(String incomeAmount) {
            this.incomeAmount = incomeAmount;
        }

        public int getPrintCount() {
            return printCount;
        }

        public void setPrintCount(int printCount) {
            this.printCount = printCount;
        }

        public String getMemberCellphone() {
            return memberCellphone;
        }

        public void setMemberCellphone(String memberCellphone) {
            this.memberCellphone = memberCellphone;
        }

        public String getSettlementTotalFee() {
            return settlementTotalFee;
        }

        public void setSettlementTotalFee(String settlementTotalFee) {
            this.settlementTotalFee = settlementTotalFee;
        }

        public int getBeginTimestamp() {
            return beginTimestamp;
        }

        public void setBeginTimestamp(int beginTimestamp) {
            this.beginTimestamp = beginTimestamp;
        }

        public int getEndTimestamp() {
            return endTimestamp;
        }

        public void setEndTimestamp(int endTimestamp) {
            this.endTimestamp = endTimestamp;
        }

        public String getLimitUseTime() {
            return limitUseTime;
        }

        public void setLimitUseTime(String limitUseTime) {
            this.limitUseTime = limitUseTime;
        }

        /**
         * Static nested and Serializable because instances sit in limitUseTimeFormat inside a
         * Serializable RecordListBean. A non-serializable element there would make serializing the
         * whole record fail with NotSerializableException.
         */
        public static class LimitUseTimeFormatBean implements Serializable {
            /**
             * week and time are free-form Strings with no parsing or format check.
             */
            private String week;
            private String time;


            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }

}
