/*
 * Result type passed to getTimedBroadcastDetail listeners: data holds one contentType and a list
 * of DetailInfoList entries, each carrying only a playTime. Primitive fields read 0 when absent,
 * and the list stays null until set.
 */
package com.bradevio.cbc.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

public class VIoTCbcTimedDetailModel extends NHEBaseModel {
    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        private int contentType;
        private List<DetailInfoList> detailInfoList;

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public List<DetailInfoList> getDetailInfoList() {
            return detailInfoList;
        }

        public void setDetailInfoList(List<DetailInfoList> detailInfoList) {
            this.detailInfoList = detailInfoList;
        }
    }

    /**
     * One long per entry, so play times beyond the int range fit; the list keeps whatever order it
     * was set in.
     */
    public static class DetailInfoList {
        private long playTime;

        public long getPlayTime() {
            return playTime;
        }

        public void setPlayTime(long playTime) {
            this.playTime = playTime;
        }
    }
}
