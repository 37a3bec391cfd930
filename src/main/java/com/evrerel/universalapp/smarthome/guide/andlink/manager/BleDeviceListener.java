/*
 * Carries on a BLE provisioning once gateway addresses resolve. It formats the resolved NetInfo
 * with the manager's GatewayClient, writes it through a new DeviceSession, and subscribes to the
 * device's notifications. Write results go to BleNetInfoListener and status notifications to
 * BleEventListener, both reporting to the caller's listener held here.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import com.evrerel.universalapp.smarthome.ble.protocol.DeviceSession;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.guide.netsetup.GatewayClient;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import java.util.Map;

class BleDeviceListener implements SmBaseListener<Object> {
    public final AndlinkManager manager;
    public final BleDevice bleDevice;
    public final int lockType;
    public final int infoVersion;
    public final IResultListener listener;

    public BleDeviceListener(AndlinkManager manager, BleDevice bleDevice, int lockType, int infoVersion, IResultListener listener) {
        this.manager = manager;
        this.bleDevice = bleDevice;
        this.lockType = lockType;
        this.infoVersion = infoVersion;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errCode, Object object) {
        // The failure map from resolveGatewayAddress, carrying failed.type 3 or 9, is forwarded
        // under qlink/wlantest?1.
        AndlinkManager.forwardFailure(manager, listener, "qlink/wlantest?1", (Map) object);
    }

    @Override
    public void onSuccess(int errCode, Object object) {
        GatewayClient andlinkClient = AndlinkManager.getAndlinkClient(manager);
        // The object is the manager's own netInfo, now holding the gateway addresses and api key.
        NetInfo netInfo = (NetInfo) object;
        String netInfoText = andlinkClient.formatNetInfo(false, netInfo);
        //监听写配网信息成功与否
        DeviceSession session = new DeviceSession(bleDevice);
        session.sendWifiConfig(netInfoText, netInfo.getExtra(), lockType, infoVersion, new BleNetInfoListener(this));
        //监听蓝牙配网各状态结果
        session.enableNotifications(bleDevice, new BleEventListener(this));
    }
}
