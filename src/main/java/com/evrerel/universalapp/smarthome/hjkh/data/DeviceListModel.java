package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.List;

/**
 * The camera list as the list page shows it: the devices, a banner and a greeting.
 */
public class DeviceListModel implements Serializable {
    private List<BindedDeviceModel> deviceList;
    private BannerModel banner;
    private HelloMsgModel helloMsgModel;

    public List<BindedDeviceModel> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<BindedDeviceModel> deviceList) {
        this.deviceList = deviceList;
    }

    public BannerModel getBanner() {
        return banner;
    }

    public void setBanner(BannerModel banner) {
        this.banner = banner;
    }

    public HelloMsgModel getHelloMsgModel() {
        return helloMsgModel;
    }

    public void setHelloMsgModel(HelloMsgModel helloMsgModel) {
        this.helloMsgModel = helloMsgModel;
    }
}
