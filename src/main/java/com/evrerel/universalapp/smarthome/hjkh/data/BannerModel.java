package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * The banner above the camera list.
 */
public class BannerModel implements Serializable {
    private String title;
    private String link;
    private String bannerPic;
    private boolean show;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
