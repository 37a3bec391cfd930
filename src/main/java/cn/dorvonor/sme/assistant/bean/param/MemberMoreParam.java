/*
 * memberId is an int here, while several other member params hold it as a String.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class MemberMoreParam {
    public int memberId;
    public String password;
    public String remark;
}
