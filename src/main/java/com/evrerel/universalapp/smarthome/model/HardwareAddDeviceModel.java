package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.devicelist.model.BaseContentItem;
import java.io.Serializable;
import java.util.List;

/**
 * A recommendation shown after a device was added: a titled banner with its link and the recommended items.
 */
public class HardwareAddDeviceModel implements Serializable {

    private Title title;
    private String bannerName;
    private String backgroundUrl;
    private String actionUrl;
    private List<BaseContentItem> modelListData;

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public List<BaseContentItem> getModelListData() {
        return modelListData;
    }

    public void setModelListData(List<BaseContentItem> modelListData) {
        this.modelListData = modelListData;
    }

    /** The section's title row: a left title, and a right title that links to a page. */
    public static class Title implements Serializable {
        private String titleLeftTitle;
        private String titleRightTitle;
        private String titleRightActionUrl;

        public String getTitleLeftTitle() {
            return titleLeftTitle;
        }

        public void setTitleLeftTitle(String titleLeftTitle) {
            this.titleLeftTitle = titleLeftTitle;
        }

        public String getTitleRightTitle() {
            return titleRightTitle;
        }

        public void setTitleRightTitle(String titleRightTitle) {
            this.titleRightTitle = titleRightTitle;
        }

        public String getTitleRightActionUrl() {
            return titleRightActionUrl;
        }

        public void setTitleRightActionUrl(String titleRightActionUrl) {
            this.titleRightActionUrl = titleRightActionUrl;
        }
    }
}
