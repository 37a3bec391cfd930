/*
 * An event carrying a member id, assigned directly through the public field.
 */
package cn.dorvonor.sme.assistant.event;

public class MemberDetailEvent {
    public String memberId;
}
