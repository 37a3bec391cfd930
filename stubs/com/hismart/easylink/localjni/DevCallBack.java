// Stand-in for the Hisense EasyLink native SDK (com.hismart.easylink.localjni, obfuscated names as shipped): told of a device found on the local network.
package com.hismart.easylink.localjni;

public interface DevCallBack {
    void devCb(WiFiInfo wifiInfo, boolean isNewDev);
}
