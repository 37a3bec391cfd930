/*
 * Point change for a member; point travels as a String, with operator and shop names.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class MemberPointChangeParam {
    public String memberId;//会员卡号
    public String point;
    public String remark;
    public String shopName;
    public String username;
}
