package com.evrerel.universalapp.smarthome.guide.adddevice.model;

/**
 * One row of the add-device search result: its item type (brand or device type, as the adapter
 * numbers them) and the brand or device type it shows.
 */
public class SearchResultItemWrapper {

    private final int itemType;
    private final Object content;

    public SearchResultItemWrapper(int itemType, Object content) {
        this.itemType = itemType;
        this.content = content;
    }

    public int getItemType() {
        return itemType;
    }

    public Object getContent() {
        return content;
    }
}
