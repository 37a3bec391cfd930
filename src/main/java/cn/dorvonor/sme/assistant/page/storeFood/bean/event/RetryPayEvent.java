/*
 * An empty type with no fields or methods, so only its type can convey anything.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean.event;

public class RetryPayEvent {
}
