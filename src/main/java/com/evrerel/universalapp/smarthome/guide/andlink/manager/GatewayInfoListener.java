/*
 * Finishes sendWlantest once gateway addresses resolve. It points the client at the wired device's
 * source address on port 5683 and sends only the cloud gateway part of the config. SSID, password
 * and encryption are null, channel is 0 and gatewayFlag is false. NetInfoResultListener tags the
 * outcome and forwards it to the caller.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.model.CGW;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import java.util.Map;

class GatewayInfoListener implements SmBaseListener<Object> {

    public final AndlinkManager manager;
    /**
     * The device's source address without a port; the port is appended at send time.
     */
    public final String address;
    public final IResultListener listener;

    public GatewayInfoListener(AndlinkManager manager, String address, IResultListener listener) {
        this.manager = manager;
        this.address = address;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errCode, Object object) {
        AndlinkManager.forwardFailure(manager, listener, "qlink/wlantest?1", (Map) object);
    }

    @Override
    public void onSuccess(int errCode, Object object) {
        NetInfo newNetinfo = (NetInfo) object;
        CGW cgw = newNetinfo.getCgw();

        // A source address A becomes the fallback address A:5683.
        AndlinkManager.getAndlinkClient(manager).setFallbackAddress(address + ":5683");

        AndlinkManager.getAndlinkClient(manager).sendNetInfo(AndlinkManager.getDeviceType(manager), false, null, null, null, 0, cgw.getUserKey(),
                cgw.getGwAddress(), cgw.getGwAddress2(), newNetinfo.getExtra(), new NetInfoResultListener(GatewayInfoListener.this));
    }
}
