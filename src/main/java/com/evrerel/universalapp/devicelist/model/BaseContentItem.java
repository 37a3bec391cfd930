package com.evrerel.universalapp.devicelist.model;

/**
 * One picture of a place (a banner slot): its image and the page it opens.
 */
public class BaseContentItem {
    private String title;
    private String imgUrl;
    private String actionUrl;
    private String contentTitle;
    private String contentSubtitle;
    /** Extra data of a recommended product, a JSON object (prices and the like). */
    private String extrInfo;
    private String backgroundUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentSubtitle() {
        return contentSubtitle;
    }

    public void setContentSubtitle(String contentSubtitle) {
        this.contentSubtitle = contentSubtitle;
    }

    public String getExtrInfo() {
        return extrInfo;
    }

    public void setExtrInfo(String extrInfo) {
        this.extrInfo = extrInfo;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
