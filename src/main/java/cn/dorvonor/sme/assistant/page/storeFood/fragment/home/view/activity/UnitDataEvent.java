/*
 * Carries no data. Posting it makes a subscribed UnitManageActivity reload its units.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class UnitDataEvent {
}
