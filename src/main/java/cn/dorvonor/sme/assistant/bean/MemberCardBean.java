/*
 * Holds one page of a card list: the paging counters totalCount, pageCount and index, plus
 * cardList, where each entry describes one card or coupon. All fields are public and carry no
 * logic, so int fields read 0 and references read null until assigned. Both classes are
 * Serializable, so every object stored in them must be too.
 */
package cn.dorvonor.sme.assistant.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信会员卡列表返回Bean
 */
public class MemberCardBean implements Serializable {

    public int totalCount;
    public int pageCount;
    public int index;
    /**
     * Java serialization of this bean walks cardList and each CardListBean. If an element of a
     * List<?> field has a runtime class that is not Serializable, writeObject throws
     * NotSerializableException.
     */
    public ArrayList<CardListBean> cardList;

    public static class CardListBean implements Serializable{
        public String couponText;

        public String cardCode;
        public String cardId;

        public String systemType;

        public String expireTimeFormat;

        public String cardType;

        public int recordId;

        public String outerStr;

        public String acceptLevelList;
        public String acceptLevelListText;
        public List<?> applyGoodList;
        public List<?> applyGoods;
        /**
         * int fields cannot hold null, so a missing value and a real 0 look the same here.
         */
        public int beginTimestamp;
        public int cardInfoId;
        public int cardStatus;
        public String cardTypeText;
        public String checkStatus;
        public String checkStatusText;
        public int couponType;
        public String createTime;
        public String dateType;
        public String dealDetail;
        public String description;
        public int discount;
        public String effectiveTime;
        public int endTimestamp;
        public int exchangePoint;
        public int expireTime;
        public int fixedBeginTerm;
        public int fixedTerm;
        public int getLimit;
        public String getLimitText;
        public int getNum;
        public String getNumPercent;
        public int getTime;
        public String getTimeFormat;
        public String gift;
        public int giftTime;
        public String giftUserName;
        public int isApplyShop;
        public int isUseAnyCoupon;
        public String isUsingText;
        public int leastCost;
        public int limitCount;
        public List<?> limitShopList;
        public int limitSuperposed;
        public String limitSuperposedText;
        /**
         * limitUseTime and its two format variants are separate Strings, and nothing here derives
         * one from another.
         */
        public String limitUseTime;
        public String limitUseTimeFormat;
        public String limitUseTimeFormatStr;
        public String logoUrl;
        public int memberId;
        public int merchantId;
        public List<String> mobileCouponText;
        public int reduceCost;
        public String refuseReason;
        public String shopName;
        public int startTime;
        public String startTimeFormat;
        public String title;
        public int totalQuantity;
        public String type;
        public int useTime;
        public String useTimeFormat;
    }
}
