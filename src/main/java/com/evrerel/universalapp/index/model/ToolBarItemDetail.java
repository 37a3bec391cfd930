/*
 * Mutable holder for one toolbar detail entry: sort order, icon and link URLs, title and subtitle,
 * each set and read through plain accessors with no checks, so null strings pass through as given.
 */
package com.evrerel.universalapp.index.model;

public class ToolBarItemDetail {

    /**
     * Starts at -1 and stays there until setSortOrder is called.
     */
    private int sortOrder = -1;

    private String iconUrl;

    private String linkUrl;

    private String title;

    private String subtitle;

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

}
