/*
 * An event carrying an order id, set directly through its public field.
 */
package cn.dorvonor.sme.assistant.event;

public class CancaleOrderEvent {

    public String orderId;
}
