/*
 * Holds a payment result: pay type with its display text, trade id, paid amount, order amount and
 * member coupon, each kept as a string with a plain getter and setter. The amounts are strings, so
 * any sum or comparison needs parsing by the caller.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean;

public class CodePayResult {

    private String payType;
    private String memberCoupon;
    private String payTypeText;
    private String amount;
    private String tradeId;
    private String orderAmount;

    public String getAmount() {
        return amount;
    }

    public String getMemberCoupon() {
        return memberCoupon;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTypeText() {
        return payTypeText;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMemberCoupon(String memberCoupon) {
        this.memberCoupon = memberCoupon;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypeText(String payTypeText) {
        this.payTypeText = payTypeText;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
