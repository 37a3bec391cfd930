/*
 * An event holding only a member id, assigned directly by the sender.
 */
package cn.dorvonor.sme.assistant.event;

public class MemberWalletEvent {
    public String memberId;

}
