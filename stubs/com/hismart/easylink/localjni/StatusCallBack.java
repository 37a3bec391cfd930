// Stand-in for the Hisense EasyLink native SDK (com.hismart.easylink.localjni, obfuscated names as shipped): told of a device's configuration state.
package com.hismart.easylink.localjni;

public interface StatusCallBack {
    void statusCb(DevStateRaw rawData);
}
