/*
 * Recharge payment request for a member; amount and payType travel as Strings, while memberId,
 * payFor and rechargeId are ints that default to 0.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class MemberRechargePayParam {
    public String amount;
    public String authCode;
    public String fromType;  // 支付入口 1、pc 2、h5 3、小程序
    public int memberId;
    public String module;
    public int payFor;
    // 1-微信，2-支付宝 3-赠送金额
    public String payType;
    public int rechargeId;
}
