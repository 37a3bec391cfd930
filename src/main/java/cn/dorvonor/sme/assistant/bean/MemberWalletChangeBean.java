/*
 * Holds several amount and coupon values, a trade id, a needPay flag and two nested objects,
 * TradeInfoBean and MemberInfoBean, all exposed as public fields with no methods. TradeInfoBean
 * carries its own nested MemberInfoBean with fewer fields, so two different classes share that
 * simple name inside this file. Types are not uniform across levels: the same field names appear
 * as int in one class and String in another, so values copied between them need explicit
 * conversion.
 */
package cn.dorvonor.sme.assistant.bean;

import java.util.List;

public class MemberWalletChangeBean {

    /**
     * These coupon and deduction values are ints here, while TradeInfoBean declares fields with
     * the same names as Strings.
     */
    public int cardCoupon;
    public int memberCoupon;
    public int activityCoupon;
    public int pointDeduction;
    public String orderAmount;
    public String remainAmount;
    /**
     * remainPoint is a String at this level but an int in both MemberInfoBean classes.
     */
    public String remainPoint;

    public int amount;

    /**
     * tradeId is a String here and an int inside TradeInfoBean.
     */
    public String tradeId;

    public boolean needPay;

    public TradeInfoBean tradeInfo;

    /**
     * Resolves to the outer MemberWalletChangeBean.MemberInfoBean declared further down, not the
     * smaller class nested in TradeInfoBean.
     */
    public MemberInfoBean memberInfo;

    public static class TradeInfoBean {
        public int tradeId;
        public int shopId;
        public int merchantId;
        public int relevanceTradeId;
        public int posType;
        public String posTypeText;
        public int relevancePosType;
        public String shopName;
        public String sn;
        public String transactionId;
        public String module;
        public int codeId;
        public int memberId;
        public int merchantUserId;
        public String payAccount;
        public String payType;
        public String payTypeText;
        public int consumeCount;
        public String refundAmount;
        public String incomeAmount;
        public String orderAmount;
        public String couponFee;
        public String cardNum;
        public String giftCash;
        public String cardCoupon;
        public String memberCoupon;
        public String activityCoupon;
        public String pointDeduction;
        public String remark;
        public int printCount;
        public String payStatus;
        public String payStatusText;
        public String payTime;
        public int refundStatus;
        public int isPaid;
        public int isAfterSale;
        public String createTime;
        public String settlementTotalFee;
        public String unionTradeNo;
        public String unionTerminalId;
        public String unionMerchantId;
        public String unionMerchantName;
        public String payError;
        public String realname;
        /**
         * Inside TradeInfoBean the simple name MemberInfoBean resolves to its own nested class,
         * which shadows the outer one, so this field cannot hold an outer MemberInfoBean.
         */
        public MemberInfoBean memberInfo;
        /**
         * Wildcard lists can be read as Object elements but accept no additions except null, so
         * code filling them must assign whole lists.
         */
        public List<?> refundList;
        public List<?> consumeCouponList;
        public List<?> couponInfo;
        public int isFromFacePay;
        public int smartRechargeConsumeTradeId;
        public String unionReferenceNo;


        public static class MemberInfoBean {


            public int memberId;
            public String aliCardNumber;
            public String cardNumber;
            public String cellphone;
            public String levelName;
            public String nickname;
            public String remainAmount;
            public int remainPoint;

        }


    }

    public static class MemberInfoBean {
        public String cardNumber;
        public int status;
        public String cellphone;
        public String memberStatusText;
        public String memberEntityStatusText;
        public String nickname;
        public int memberId;
        public int levelId;
        public String levelName;
        public int experience;
        public String remainAmount;
        public String consumeAmount;
        public String baseAmount;
        public int spentPoint;
        public String giftAmount;
        public int remainPoint;
        public String activatedTime;
        public String birthday;
        public String chipNumber;
        public String headImg;
        public String remark;
        public int cashCardCount;
        public int timesCardCount;
        public int cardCount;
        public int consumeTimes;
        public int sex;
        public String aliCardNumber;
        public String levelValidTime;
        public String electronicCard;
        public String entityCardActivatedTime;
        public String entityCardNumber;
        public String cashPledge;
        public String realCellphone;

    }


}
