/*
 * Holds a banner entry's banner, logo, jumpUrl and title strings and an int status through getters
 * and setters. Because it is Serializable, it can travel whole in an Intent or Bundle.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

public class HardwareBannerModel implements Serializable {

    private String banner;
    private String logo;
    private String jumpUrl;
    private String title;
    private int status;

    public String getBanner() {
        return banner;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLogo() {
        return logo;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
