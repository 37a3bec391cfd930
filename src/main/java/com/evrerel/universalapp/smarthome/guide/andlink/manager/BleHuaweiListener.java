/*
 * Carries on the BLE provisioning that uses the user's SSID and password after gateway addresses
 * resolve. It formats the NetInfo and picks a write utility from the factory of the manager's
 * deviceType, then writes the packet count first. The matching send listener then writes the full
 * text, and a register listener reports the final result. Failures at any stage go through the
 * manager's notifyFailure.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.guide.netsetup.GatewayClient;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

import java.util.Map;

class BleHuaweiListener implements SmBaseListener<Object> {
    public final AndlinkManager manager;
    public final BleDevice bleDevice;

    public BleHuaweiListener(AndlinkManager manager, BleDevice bleDevice, String ssid, String pwd, IResultListener listener) {
        this.manager = manager;
        this.bleDevice = bleDevice;
        this.userSsid = ssid;
        this.userPwd = pwd;
        this.listener = listener;
    }

    /**
     * Passed unchanged to the BLE utility on both the header write and the full write.
     */
    public final String userSsid;
    public final String userPwd;
    public final IResultListener listener;

    @Override
    public void onFailure(int errCode, Object object) {
        // Failure maps from resolveGatewayAddress are forwarded under qlink/wlantest?1.
        AndlinkManager.forwardFailure(manager, listener, "qlink/wlantest?1", (Map) object);
    }

    @Override
    public void onSuccess(int errCode, Object object) {
        GatewayClient andlinkClient = AndlinkManager.getAndlinkClient(manager);
        String netInfoText = andlinkClient.formatNetInfo(false, (NetInfo) object);
        String deviceFactory = SmartHomeDeviceUtil.getDeviceFactory(AndlinkManager.getDeviceType(manager));

        // A factory string of FACTORY_HUAWEI uses BluetoothHuaWeiUtil.connectAndWriteNow with
        // HuaweiSendListener. Any other value, including null, uses BluetoothUtil with
        // BleSendListener. Both keep netInfoText for the second write.
        if ("FACTORY_HUAWEI".equals(deviceFactory)) {
            BluetoothHuaWeiUtil.getInstance().connectAndWriteNow(bleDevice, userSsid, userPwd, BluetoothHuaWeiUtil.getInstance().formatPacketCount(netInfoText),
                    new HuaweiSendListener(BleHuaweiListener.this, netInfoText));
        } else {
            BluetoothUtil.getInstance().connectAndWrite(bleDevice, userSsid, userPwd, BluetoothUtil.getInstance().formatPacketCount(netInfoText),
                    new BleSendListener(BleHuaweiListener.this, netInfoText));
        }
    }
}
