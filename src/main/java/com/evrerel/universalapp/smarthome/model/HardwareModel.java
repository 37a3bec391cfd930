package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.devicelist.model.BannerItem;
import java.io.Serializable;
import java.util.List;

/**
 * What the page after adding a device shows: banners, a recommended package and the voice assistant, the latter only when the device supports voice.
 */
public class HardwareModel implements Serializable {

    private boolean supportVoice;
    private HardwareAddDeviceModel voiceAssistant;
    private HardwareAddDeviceModel mallPackage;
    private List<BannerItem> bannerList;

    public boolean isSupportVoice() {
        return supportVoice;
    }

    public void setSupportVoice(boolean supportVoice) {
        this.supportVoice = supportVoice;
    }

    public HardwareAddDeviceModel getVoiceAssistant() {
        return voiceAssistant;
    }

    public void setVoiceAssistant(HardwareAddDeviceModel voiceAssistant) {
        this.voiceAssistant = voiceAssistant;
    }

    public HardwareAddDeviceModel getMallPackage() {
        return mallPackage;
    }

    public void setMallPackage(HardwareAddDeviceModel mallPackage) {
        this.mallPackage = mallPackage;
    }

    public List<BannerItem> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerItem> bannerList) {
        this.bannerList = bannerList;
    }
}
