/*
 * EventBus payload with the name and id of the spec picked in SelectSpeListActivity.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class SpecSelectEvent {
    public String speName;
    public String id;
}
