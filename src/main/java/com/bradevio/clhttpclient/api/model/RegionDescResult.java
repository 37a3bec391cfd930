/*
 * Holds a response of code, msg and a data object whose regionInfoList lists entries pairing a
 * region name with a ServerAddresses object and a supportEdge int. Fields are public beside their
 * accessors, and nothing here validates, copies or fills defaults.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class RegionDescResult {

    public int code;
    public BeanData data;
    public String msg;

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

    public static class BeanData {
        /**
         * Null until set, so callers looking up a region should check it before iterating.
         */
        public List<RegionInfoList> regionInfoList;

        public List<RegionInfoList> getRegionInfoList() {
            return regionInfoList;
        }

        public void setRegionInfoList(List<RegionInfoList> regionInfoList) {
            this.regionInfoList = regionInfoList;
        }
    }

    public static class RegionInfoList {

        public String region;

        public ServerAddresses serverAddresses;

        public int getSupportEdge() {
            return supportEdge;
        }

        public void setSupportEdge(int supportEdge) {
            this.supportEdge = supportEdge;
        }

        /**
         * An int rather than a boolean, so any value is kept as given; unset it reads 0.
         */
        public int supportEdge;

        public String getRegion() {
            return region;
        }

        public ServerAddresses getServerAddresses() {
            return serverAddresses;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setServerAddresses(ServerAddresses serverAddresses) {
            this.serverAddresses = serverAddresses;
        }

    }
}
