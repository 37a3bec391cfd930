/*
 * Holds one page of trade records with paging counters and a sumAmount string. Each TradeListBean
 * is one trade with its amounts, payment state and related ids, and all fields are public with no
 * logic.
 */
package cn.dorvonor.sme.assistant.bean;

import java.util.ArrayList;

/**
 * 交易列表
 */
public class MemberConsumeBean {

    public int totalCount;
    public int pageCount;
    public int index;
    /**
     * Amounts in this file are Strings, so totals or comparisons need parsing first. Nothing here
     * checks that sumAmount matches the listed trades.
     */
    public String sumAmount;
    public ArrayList<TradeListBean> tradeList;

    public static class TradeListBean {
        public String activityCoupon;
        public String cardCoupon;
        public String cardNum;
        public String cellphone;
        public String content;
        public String createTime;
        public String fromType;
        public String incomeAmount;
        public int isPaid;
        public String memberCoupon;
        public int memberId;
        public int merchantId;
        public String module;
        public String noDiscountAmount;
        public String number;
        public String orderAmount;
        public String payError;
        public String payStatus;
        public String payStatusText;
        public String payTime;
        public String payType;
        public String payTypeText;
        public String pointDeduction;
        public int posType;
        public String posTypeText;
        public int printCount;
        public String realname;
        public String refundAmount;
        /**
         * refundStatus is an int while payStatus is a String, so the two states are read
         * differently.
         */
        public int refundStatus;
        public int relevancePosType;
        /**
         * relevanceTradeId defaults to 0 when unset, which cannot be told apart from a real id of
         * 0.
         */
        public int relevanceTradeId;
        public String remark;
        public int shopId;
        public String sn;
        public int starLevel;
        public int tradeId;
        public String transactionId;
        public String unionMerchantId;
        public String unionMerchantName;
        public String unionReferenceNo;
        public String unionTerminalId;
        public String unionTradeNo;
        public int userId;
        public String username;
        public int wordRecordId;
    }
}
