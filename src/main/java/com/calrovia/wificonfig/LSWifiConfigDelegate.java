package com.calrovia.wificonfig;

public interface LSWifiConfigDelegate {
    default void wifiConfigCallBack(com.calrovia.wificonfig.LSWifiConfig wifiInfo, com.calrovia.wificonfig.LSWifiConfigCode code) {}
}
