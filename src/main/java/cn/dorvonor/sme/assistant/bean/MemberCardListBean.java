/*
 * Holds one page of a card list with the same paging counters as MemberCardBean, plus levelList of
 * level ids and names. Its CardListBean is a separate type from MemberCardBean.CardListBean, and
 * some shared names have different types: limitUseTimeFormat is a List<?> here but a String there,
 * so values cannot be copied across by name alone. Both nested classes are Serializable, so
 * anything placed in their List<?> fields must be too.
 */
package cn.dorvonor.sme.assistant.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信会员卡列表
 */
public class MemberCardListBean implements Serializable {

    public int totalCount;
    public int pageCount;
    public int index;
    public ArrayList<CardListBean> cardList;
    /**
     * levelList is independent of acceptLevelList below, and this class does no lookup between
     * level ids and card entries.
     */
    public ArrayList<LevelListBean> levelList;

    public static class CardListBean implements Serializable{
        public String acceptLevelList;
        public String acceptLevelListText;
        public String allowGiftText;
        public List<?> applyGoodList;
        public List<?> applyGoods;
        public int beginTimestamp;
        public String cardBrandName;
        public String cardId;
        public int cardInfoId;
        public String cardLogoUrl;
        public String cardType;
        public String cardTypeText;
        public String checkStatus;
        public String checkStatusText;
        public String couponText;
        public int couponType;
        public String couponTypeText;
        public String createTime;
        public String dateType;
        public String dealDetail;
        public String defaultDetail;
        public String description;
        public int discount;
        public String effectiveTime;
        public int endTimestamp;
        public int exchangePoint;
        public String expireTimeFormat;
        public int fixedBeginTerm;
        public int fixedTerm;
        public int getLimit;
        public String getLimitText;
        public int getNum;
        public String getNumPercent;
        public String getTimeFormat;
        public String gift;
        public int isApplyShop;
        public int isUseAnyCoupon;
        public String isUsingText;
        public int leastCost;
        public int limitCount;
        public List<?> limitShop;
        public List<?> limitShopList;
        public int limitSuperposed;
        public String limitSuperposedText;
        public String limitUseTime;
        public List<?> limitUseTimeFormat;
        public String limitUseTimeFormatStr;
        public String logoUrl;
        public int merchantId;
        public List<String> mobileCouponText;
        public int reduceCost;
        public String refuseReason;
        public String startTimeFormat;
        public String systemType;
        public String systemTypeText;
        public int timeNum;
        public int timesId;
        public String title;
        public int totalQuantity;
        public String useTimeFormat;
        /**
         * The only field with an initializer; 0 equals the int default, so a new entry reads 0
         * until a caller sets it.
         */
        public int count = 0;
    }

    public static class LevelListBean implements Serializable{
        /**
         * The level id is a primitive int, so an absent id reads 0.
         */
        public int id;
        public String levelName;

    }
}
