/*
 * Holds the fields of a payment request for an order: an auth code, a source type, the order id,
 * an amount and a pay type. is_template is the only field with a starting value. The amount is a
 * string, so no rounding or range check happens here.
 */
package cn.dorvonor.sme.assistant.page.order.bean.form;

public class OrderPaymentRequestParams {

    private String authCode;
    private String fromType;
    /**
     * Each new instance starts with "1". The setter can replace it with any value, including null.
     * The underscore also appears in the accessor names.
     */
    private String is_template = "1";
    private String orderId;
    private String payAmount;
    private String payType;

    public String getAuthCode() {
        return authCode;
    }

    public String getFromType() {
        return fromType;
    }

    public String getIs_template() {
        return is_template;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayType() {
        return payType;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setIs_template(String is_template) {
        this.is_template = is_template;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
