/*
 * Read-only toolbar entry data exposed through getters and no setters. Its type decides whether it
 * is a share entry, and its description, thumbnail and page URL decide whether it has content,
 * which ToolBarItemCompare uses for ordering.
 */
package com.evrerel.universalapp.index.model;

import android.text.TextUtils;

public class ToolBarItem {

    /**
     * 1分享
     */
    public static final int TYPE_SHARE = 1;

    /**
     * Only the value 1 (TYPE_SHARE) is given meaning here, through isShareType.
     */
    private int type;

    private String iconUrl;

    private String linkUrl;

    private String naviRightButtonTitle;

    private String title;

    private String descr;

    private String thumbImage;

    private String webpageUrl;

    private String buttonTitle;

    private String extra;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getDescr() {
        return descr;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getExtra() {
        return extra;
    }

    public String getNaviRightButtonTitle() {
        return naviRightButtonTitle;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    /**
     * 分享
     */
    public boolean isShareType() {
        return TYPE_SHARE == type;
    }

    /**
     * True when at least one of descr, thumbImage or webpageUrl is non-empty; the title, icon and
     * link URLs are not considered.
     */
    public boolean hasContent() {
        return !TextUtils.isEmpty(getDescr())
                || !TextUtils.isEmpty(getThumbImage())
                || !TextUtils.isEmpty(getWebpageUrl());
    }

    /**
     * Lists every field except extra.
     */
    @Override
    public String toString() {
        return "ToolBarItem{" +
                "type=" + type +
                ", iconUrl='" + iconUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", naviRightButtonTitle='" + naviRightButtonTitle + '\'' +
                ", title='" + title + '\'' +
                ", descr='" + descr + '\'' +
                ", thumbImage='" + thumbImage + '\'' +
                ", webpageUrl='" + webpageUrl + '\'' +
                ", buttonTitle='" + buttonTitle + '\'' +
                '}';
    }
}
