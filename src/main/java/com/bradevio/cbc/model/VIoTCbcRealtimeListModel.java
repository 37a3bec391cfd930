/*
 * Result type passed to getRealtimeBroadcastList listeners: data holds a list of RealtimeList
 * records plus totalCount. The outer model, BeanData and RealtimeList all implement Serializable,
 * so a whole result can go through Java serialization. That works only while every field type is
 * serializable, including the List implementation assigned through the setters and any field added
 * later.
 */
package com.bradevio.cbc.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.io.Serializable;
import java.util.List;

public class VIoTCbcRealtimeListModel extends NHEBaseModel implements Serializable {
    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData implements Serializable {
        private List<RealtimeList> realtimeList;
        private int totalCount;

        public List<RealtimeList> getRealtimeList() {
            return realtimeList;
        }

        public void setRealtimeList(List<RealtimeList> realtimeList) {
            this.realtimeList = realtimeList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    public static class RealtimeList implements Serializable {
        /**
         * deviceReceived and deviceTotal are independent ints taken from the reply. Nothing here
         * keeps deviceReceived at or below deviceTotal, so a caller computing a ratio must guard
         * against a deviceTotal of 0.
         */
        private int deviceReceived;
        private int deviceTotal;
        /**
         * duration and startTime are longs, so time values beyond the int range are stored without
         * overflow; their unit is not fixed by this class.
         */
        private long duration;
        private List<String> groupIds;
        private String id;
        private long startTime;
        private String uuid;

        public int getDeviceReceived() {
            return deviceReceived;
        }

        public void setDeviceReceived(int deviceReceived) {
            this.deviceReceived = deviceReceived;
        }

        public int getDeviceTotal() {
            return deviceTotal;
        }

        public void setDeviceTotal(int deviceTotal) {
            this.deviceTotal = deviceTotal;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public List<String> getGroupIds() {
            return groupIds;
        }

        public void setGroupIds(List<String> groupIds) {
            this.groupIds = groupIds;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
