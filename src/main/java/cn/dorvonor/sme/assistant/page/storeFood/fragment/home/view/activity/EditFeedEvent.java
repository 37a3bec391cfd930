package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

/**
 * Asks the feed group editor to load the feed group with this id again.
 */
public class EditFeedEvent {
    private String id;

    public EditFeedEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
