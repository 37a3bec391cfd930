/*
 * Times-card change for a member; times is an int that defaults to 0 when unset.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class TimesCardChangeParam {
    public String memberId;//会员卡号
    public String recordId;//计次卡id
    public String remark;
    public int times;
}
