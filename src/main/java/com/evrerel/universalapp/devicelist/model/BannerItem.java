/*
 * Serializable data holder for one banner: ids, titles, image, background and action URLs,
 * placement, province code, app id and a sort number. Its natural order puts a higher sortNum
 * first, so sorting a list gives descending priority. The remaining methods are plain accessors
 * and a toString that lists every field.
 */
package com.evrerel.universalapp.devicelist.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class BannerItem implements Serializable, Comparable<BannerItem> {
    private long bannerId;
    private String title;
    private String subtitle;
    private String bannerName;
    private String imgUrl;
    private String backgroundUrl;
    private String actionUrl;
    private String disclaimer;
    private String encrypt;
    private String extrInfo;
    private String placeId;
    /**
     * Defaults to 0, so items never given a sort number sort after positive ones and before
     * negative ones.
     */
    private int sortNum = 0;
    private long createdTime;
    private String provCode;
    private long appId;

    public BannerItem() {

    }

    /**
     * Sets only the action URL, image URL and disclaimer; every other field keeps its default of
     * null or zero.
     */
    public BannerItem(String actionUrl, String imgUrl,String disclaimer) {
        this.actionUrl = actionUrl;
        this.imgUrl = imgUrl;
        this.disclaimer = disclaimer;
    }


    @Override
    public int compareTo(@NonNull BannerItem o) {
        // Subtracts this item's sortNum from the other's, e.g. other 5 and this 2 gives 3, a
        // positive result that places this item after the other.
        return o.sortNum- this.sortNum;
    }
    public String getActionUrl() {
        return actionUrl;
    }

    public long getAppId() {
        return appId;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public long getBannerId() {
        return bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getExtrInfo() {
        return extrInfo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getProvCode() {
        return provCode;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setBannerId(long bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setExtrInfo(String extrInfo) {
        this.extrInfo = extrInfo;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists every field, with string fields in single quotes; a null string shows as 'null'.
     */
    @Override
    public String toString() {
        return "BannerItem{" +
                "bannerId=" + bannerId +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", bannerName='" + bannerName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", backgroundUrl='" + backgroundUrl + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", disclaimer='" + disclaimer + '\'' +
                ", encrypt='" + encrypt + '\'' +
                ", extrInfo='" + extrInfo + '\'' +
                ", placeId='" + placeId + '\'' +
                ", sortNum=" + sortNum +
                ", createdTime=" + createdTime +
                ", provCode='" + provCode + '\'' +
                ", appId=" + appId +
                '}';
    }
}
