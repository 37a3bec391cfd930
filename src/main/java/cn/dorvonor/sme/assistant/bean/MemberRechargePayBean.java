/*
 * Holds the result of a recharge payment as public fields with no logic: amounts, balances,
 * discounts, payment type and tradeId.
 */
package cn.dorvonor.sme.assistant.bean;

import java.util.List;

public class MemberRechargePayBean {

    /**
     * Some amounts are ints and others are Strings, so mixing them needs conversion. needPay
     * defaults to false when unset.
     */
    public int productAmount;
    public int productDiscountAmount;
    public String amount;
    public String baseAmount;
    public String giftAmount;
    public String remainAmount;
    public String remainPoint;
    public int orderDiscountAmount;
    public int pointDeduction;
    public int memberCoupon;
    public int cardCoupon;
    public int activityCoupon;
    public int clearTailAmount;
    public String payType;
    public String payTypeText;
    public String tradeId;
    public boolean needPay;
    public int isFromFacePay;
    public List<?> couponInfo;

    public String orderAmount;
    public int originProductAmount;
    public int couponFee;
    public int settlementTotalFee;
}
