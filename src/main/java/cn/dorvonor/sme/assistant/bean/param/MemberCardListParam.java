/*
 * Paging input for a member-card list; index and pageCount default to 0.
 */
package cn.dorvonor.sme.assistant.bean.param;

public class MemberCardListParam {
    public int index;
    public int pageCount;
}
