/*
 * An empty type with no fields or methods, so an instance carries nothing but its class.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean.event;

public class PaySuccess {
}
