/*
 * Serializable wallet-change request; the money fields wallet and giftCash are Strings, and codeId
 * and memberId default to 0 when unset.
 */
package cn.dorvonor.sme.assistant.bean.param;

import java.io.Serializable;

public class MemberWalletChangeParam implements Serializable {
    public int codeId;//二维码唯一id
    public String giftCash;//(字符串): 赠送金额正数是充值负数是扣减 ,
    public int memberId;
    public String remark;
    public String shopName;
    public String tradeFromType;//(必填): 支付方式：0-会员卡 1-微信，2-支付宝 ,
    public String username;
    public String wallet;
    public String walletPwd;
}
