package com.bradevio.clhttpclient.api.model;

public class TimelineRegionResult {
    private com.bradevio.clhttpclient.api.model.TimelineRegionResult.Data data;
    public com.bradevio.clhttpclient.api.model.TimelineRegionResult.Data getData() { return data; }

    public static class Data {
        private java.util.List<com.bradevio.clhttpclient.api.model.RegionInfo> regionList;
        public java.util.List<com.bradevio.clhttpclient.api.model.RegionInfo> getRegionList() { return regionList; }
    }
}
