/*
 * Response listing per-region entries with a code and a message. Each BeanData carries a region
 * name, an int edge flag, start and end times as long values, and a ServerAddresses object. The
 * class has no initializers, so Gson leaves data null when the key is absent.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class DeviceRegionResult {
    public int code;
    public String msg;
    public List<BeanData> data;

    public int getCode() {
        return code;
    }

    public List<BeanData> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<BeanData> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class BeanData {
        public String region;
        /**
         * An int that reads 0 when the key is missing.
         */
        public int supportEdge;

        /**
         * Declaring the getter above its field has no effect in Java.
         */
        public long getEndTime() {
            return endTime;
        }

        public long endTime;
        public ServerAddresses serverAddresses;
        public long startTime;

        public String getRegion() {
            return region;
        }

        public ServerAddresses getServerAddresses() {
            return serverAddresses;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getSupportEdge() {
            return supportEdge;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setServerAddresses(ServerAddresses serverAddresses) {
            this.serverAddresses = serverAddresses;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setSupportEdge(int supportEdge) {
            this.supportEdge = supportEdge;
        }
    }

}
