package com.bradevio.clhttpclient;

public class RegionManager {
    private java.util.List<com.bradevio.clhttpclient.api.model.RegionDescResult.RegionInfoList> regionInfoList;
    public com.bradevio.clhttpclient.api.model.RegionInfo getRegionInfo(String arg0) { return null; }
    public void setRegionInfoList(java.util.List<com.bradevio.clhttpclient.api.model.RegionDescResult.RegionInfoList> regionInfoList) { this.regionInfoList = regionInfoList; }
    private static com.bradevio.clhttpclient.RegionManager instance;
    public static synchronized com.bradevio.clhttpclient.RegionManager getInstance() { if (instance == null) instance = new com.bradevio.clhttpclient.RegionManager(); return instance; }
}
