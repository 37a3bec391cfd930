package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import java.io.Serializable;

/**
 * A photo or video of a Hemu camera kept on the phone: its file, when it was taken, its type (0
 * photo, 1 video) and a video's thumbnail.
 */
public class LocalMediaInfo implements Serializable {
    private String filePath;
    private long createTime;
    private int mediaType;
    private String thumbnailUrl;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
