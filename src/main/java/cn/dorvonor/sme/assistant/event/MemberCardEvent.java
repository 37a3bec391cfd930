/*
 * An event carrying a card number, given in the constructor or set later on the field.
 */
package cn.dorvonor.sme.assistant.event;

public class MemberCardEvent {

    public String cardNumber;

    public MemberCardEvent() {

    }

    public MemberCardEvent(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
