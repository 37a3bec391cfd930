/*
 * Exposes payment figures for an order as public fields that callers read and write directly; the
 * amounts mix Double, Float and String types, so callers must convert them before doing arithmetic
 * across them.
 */
package cn.dorvonor.sme.assistant.page.order.bean;

public class OrderPaymentInfo {

    public Double activityCoupon;
    public Double amount;
    public Double cardCoupon;
    public Double clearTailAmount;
    public Integer isFromFacePay;
    public String memberCoupon;
    public String orderAmount;// 订单原价
    public String orderDiscountAmount;// 订单享受优惠金额
    public String payType;
    public String payTypeText;
    public Double pointDeduction;
    public String productAmount;// 商品总原价
    public String productDiscountAmount;// 商品总优惠
    public Float originProductAmount;// 商品总原价
    public String tradeId;
    public Boolean needPay;
}
