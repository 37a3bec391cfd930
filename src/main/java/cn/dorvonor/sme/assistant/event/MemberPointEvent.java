/*
 * An event carrying a member id, assigned through its public field.
 */
package cn.dorvonor.sme.assistant.event;

public class MemberPointEvent {

    public String memberId;
}
