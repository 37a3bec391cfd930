/*
 * Declares an empty class with no fields, methods or state.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class FeedDataEvent {
}
