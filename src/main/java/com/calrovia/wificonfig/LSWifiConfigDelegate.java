package com.calrovia.wificonfig;

/**
 * Told once how a Wi-Fi configuration run ended.
 */
public interface LSWifiConfigDelegate {
    void wifiConfigCallBack(LSWifiConfig wifiInfo, LSWifiConfigCode code);
}
