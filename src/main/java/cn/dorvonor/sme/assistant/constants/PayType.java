/*
 * Maps each payment method constant to a fixed code string read back through getText; for example,
 * CASH gives "cash" and WX gives "wx_pay".
 */
package cn.dorvonor.sme.assistant.constants;

public enum PayType {
    WX("wx_pay"),//微信支付
    ALI("ali_pay"),//支付宝支付
    MEMBER("member_wallet"),//会员卡支付
    UNION_ONLINE("union_online"),//在线银联支付
    UNION_OFFLINE("union_offline"),//离线银联支付
    UNION_QR("union_qrcode"),//云闪付扫码
    CASH("cash"),//现金支付
    HB("hb_pay"),
    LS("ls_pay");

    private final String text;

    PayType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
