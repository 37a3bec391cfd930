/*
 * Holds one page of a clip listing: a response code and message, then data giving the did, the
 * startTime/endTime window, the pageSize, hasMore and the clips on this page. A caller that wants
 * more clips checks isHasMore and asks again, since nothing here issues that request. Each
 * ClipInfo describes one stored file through its size, download URL, video and thumbnail info
 * strings and time values. All fields are public and can also be reached through bean accessors.
 */
package com.bradevio.clhttpclient.api.model.cloud;

import java.util.List;

public class ClipListResult {
    public int code;
    public String msg;
    public BeanData data;


    public int getCode() {
        return code;
    }

    public BeanData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public static class BeanData{
        public int did;
        /**
         * Not initialized, so it is null until set, and callers should iterate only after a null
         * check.
         */
        public List<ClipInfo> clipList;
        public int pageSize;
        /**
         * Defaults to false, so if nothing sets it the page reads as the last one.
         */
        public boolean hasMore;
        public long startTime;
        public long endTime;

        public List<ClipInfo> getClipList() {
            return clipList;
        }

        public int getDid() {
            return did;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getPageSize() {
            return pageSize;
        }

        public long getStartTime() {
            return startTime;
        }

        /**
         * Follows the boolean getter convention, so a bean-based mapper sees the property as
         * hasMore.
         */
        public boolean isHasMore() {
            return hasMore;
        }

        public void setClipList(List<ClipInfo> clipList) {
            this.clipList = clipList;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Describes a single clip. clipId is an int, while the size and time fields are longs.
     */
    public static class ClipInfo{
        public int clipId;
        public String fileName;
        public long fileSize;
        /**
         * downloadUrl, videoInfo and thumbnailInfo are plain strings that this class neither
         * validates nor parses.
         */
        public String downloadUrl;
        public String videoInfo;
        public String thumbnailInfo;
        /**
         * createTime, playTime and duration are longs whose unit this class does not fix, so
         * callers must agree on it with whatever fills them.
         */
        public long createTime;
        public long playTime;
        public long duration;



        public int getClipId() {
            return clipId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public long getDuration() {
            return duration;
        }

        public String getFileName() {
            return fileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public long getPlayTime() {
            return playTime;
        }

        public String getThumbnailInfo() {
            return thumbnailInfo;
        }

        public String getVideoInfo() {
            return videoInfo;
        }

        public void setClipId(int clipId) {
            this.clipId = clipId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setPlayTime(long playTime) {
            this.playTime = playTime;
        }

        public void setThumbnailInfo(String thumbnailInfo) {
            this.thumbnailInfo = thumbnailInfo;
        }

        public void setVideoInfo(String videoInfo) {
            this.videoInfo = videoInfo;
        }
    }

}
