package com.bradevio.clhttpclient;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.clhttpclient.api.model.ServerAddresses;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud's regions and their servers, as the last region list from the cloud named them.
 */
public class RegionManager {

    private static volatile RegionManager instance;

    private volatile List<RegionDescResult.RegionInfoList> regionInfoList = new ArrayList<>();

    public static RegionManager getInstance() {
        if (instance == null) {
            synchronized (RegionManager.class) {
                if (instance == null) {
                    instance = new RegionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the known regions; null clears them.
     */
    public void setRegionInfoList(List<RegionDescResult.RegionInfoList> regionInfoList) {
        this.regionInfoList = regionInfoList != null ? new ArrayList<>(regionInfoList) : new ArrayList<RegionDescResult.RegionInfoList>();
    }

    /**
     * The region named region with its servers, or null when no known region has that name.
     */
    public RegionInfo getRegionInfo(String region) {
        for (RegionDescResult.RegionInfoList item : regionInfoList) {
            if (item != null && TextUtils.equals(region, item.getRegion())) {
                ServerAddresses addresses = item.getServerAddresses();
                String cdsServer = addresses != null ? addresses.getCdsServer() : null;
                String vrsServer = addresses != null ? addresses.getVrsServer() : null;
                RegionInfo info = new RegionInfo(item.getRegion(), cdsServer, 0L, 0L, cdsServer, vrsServer);
                info.setServerAddresses(addresses);
                return info;
            }
        }
        return null;
    }
}
