/*
 * Carries the single memberId for a member detail request.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class MemberDerailParam {
    public String memberId;
}
