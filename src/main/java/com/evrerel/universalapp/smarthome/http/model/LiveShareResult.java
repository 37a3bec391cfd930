/*
 * Result envelope for a live-share query: an int code, a message and a list of DataBean entries.
 * Each entry carries the live id, imei and share id, RTMP and HLS stream URLs, display fields such
 * as nickname, images and description, online time, play count, a live code and name, and an int
 * status. Both classes override toString to print every field.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.util.List;

public class LiveShareResult {

    /**
     * An int, unlike the string codes checked elsewhere with equals; it defaults to 0 until set.
     */
    private int code;
    private String message;
    /**
     * Null until set. toString then prints "data=null", and getData() returns null.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The data part uses the list's own toString, which calls DataBean.toString for each
        // entry. For example, one entry prints as "data=[DataBean{...}]".
        return "LiveShareResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Declared static, so an entry can be created without an outer LiveShareResult instance.
     */
    public static class DataBean {

        /**
         * liveId, onlineTime and playNum are longs and default to 0 until set.
         */
        private long liveId;
        private String imei;
        private String shareId;
        private String liveUrlRtmp;
        private String liveUrlHls;
        private String nickname;
        private String previewImg;
        private String headImg;
        private String desc;
        private long onlineTime;
        private long playNum;
        private String liveCode;
        private String liveCodeName;
        /**
         * An int that defaults to 0; no range of values is checked here.
         */
        private int status;

        public long getLiveId() {
            return liveId;
        }

        public void setLiveId(long liveId) {
            this.liveId = liveId;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getLiveUrlRtmp() {
            return liveUrlRtmp;
        }

        public void setLiveUrlRtmp(String liveUrlRtmp) {
            this.liveUrlRtmp = liveUrlRtmp;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getLiveUrlHls() {
            return liveUrlHls;
        }

        public void setLiveUrlHls(String liveUrlHls) {
            this.liveUrlHls = liveUrlHls;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(long onlineTime) {
            this.onlineTime = onlineTime;
        }

        public long getPlayNum() {
            return playNum;
        }

        public void setPlayNum(long playNum) {
            this.playNum = playNum;
        }

        public String getPreviewImg() {
            return previewImg;
        }

        public void setPreviewImg(String previewImg) {
            this.previewImg = previewImg;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLiveCode() {
            return liveCode;
        }

        public void setLiveCode(String liveCode) {
            this.liveCode = liveCode;
        }

        public String getLiveCodeName() {
            return liveCodeName;
        }

        public void setLiveCodeName(String liveCodeName) {
            this.liveCodeName = liveCodeName;
        }

        @Override
        public String toString() {
            // Fields are printed in declaration order, except that status comes before liveCode.
            // Status is wrapped in quotes like the string fields, so status 2 prints as
            // "status='2'".
            return "DataBean{" +
                    "liveId=" + liveId +
                    ", imei='" + imei + '\'' +
                    ", shareId='" + shareId + '\'' +
                    ", liveUrlRtmp='" + liveUrlRtmp + '\'' +
                    ", liveUrlHls='" + liveUrlHls + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", previewImg='" + previewImg + '\'' +
                    ", headImg='" + headImg + '\'' +
                    ", desc='" + desc + '\'' +
                    ", onlineTime=" + onlineTime +
                    ", playNum=" + playNum +
                    ", status='" + status + '\'' +
                    ", liveCode='" + liveCode + '\'' +
                    ", liveCodeName='" + liveCodeName + '\'' +
                    '}';
        }
    }
}
