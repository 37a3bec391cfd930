/*
 * Paged list query for one member, keyed by memberId; ints default to 0.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class MemberDerailListParam {
    public int index;
    public String memberId;
    public int pageCount;
}
