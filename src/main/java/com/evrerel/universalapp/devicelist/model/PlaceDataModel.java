package com.evrerel.universalapp.devicelist.model;

import java.util.List;

/**
 * A place of the device home (e.g. "TB201"): its layout pattern ("devicePattern5" ...
 * "devicePattern9") and the pictures it shows.
 */
public class PlaceDataModel {
    private String placeId;
    private String patternName;
    private List<BaseContentItem> content;

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPatternName() {
        return patternName;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }

    public List<BaseContentItem> getContent() {
        return content;
    }

    public void setContent(List<BaseContentItem> content) {
        this.content = content;
    }
}
