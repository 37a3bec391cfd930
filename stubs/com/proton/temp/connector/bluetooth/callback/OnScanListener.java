// Stand-in for the Proton thermometer patch SDK (com.proton.temp.connector); there is no Bluetooth radio here: told of each patch found and of the end of the scan.
package com.proton.temp.connector.bluetooth.callback;

import com.proton.temp.connector.bean.DeviceBean;

public abstract class OnScanListener {
    public void onDeviceFound(DeviceBean bean) {
    }

    public void onScanStopped() {
    }
}
