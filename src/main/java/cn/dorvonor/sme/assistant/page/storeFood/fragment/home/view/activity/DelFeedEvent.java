/*
 * Holds one id, given at construction, for a delete event.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class DelFeedEvent {
    public String id;

    public DelFeedEvent(String id) {
        this.id = id;
    }
}
