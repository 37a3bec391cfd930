/*
 * Carries no data. Posting it makes a subscribed SpecManageActivity reload its list.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class SpecDataEvent {
}
